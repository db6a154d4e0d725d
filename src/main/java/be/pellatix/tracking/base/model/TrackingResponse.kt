/*
 * Describes outcomes of tracking work as a sealed tree split into informational results and
 * failures, each carrying a readable message and a numeric code. Failures may also hold the
 * throwable that caused them.
 */
package be.pellatix.tracking.base.model

sealed class TrackingResponse() {

    abstract val message: String
    /**
     * Codes are only unique within one branch: Info uses 1 to 6 while Failure restarts at 1, so
     * code 1 is either SdkIsInitialised or UnreadableInitConfig and callers must check the subtype
     * too.
     */
    abstract val code: Int

    sealed class Info() : TrackingResponse() {

        class SdkIsInitialised(extraMessage: String) : Info() {
            /**
             * The extra text follows a space, so an empty argument leaves a trailing space in the
             * message.
             */
            override val message = "InitConfig successfully initialized $extraMessage"
            override val code = 1
        }

        object PageViewTracked : Info() {
            override val message = "Page view tracked"
            override val code = 2
        }

        object StructuredEventTracked : Info() {
            override val message = "Structured event tracked"
            override val code = 3
        }

        object ConsentChanged : Info() {
            override val message = "Consent has been changed"
            override val code = 4
        }

        object UnstructuredEventTracked : Info() {
            override val message = "Unstructured event tracked"
            override val code = 5
        }

        object DeepLinkEventTracked : Info() {
            override val message = "Deep link event tracked"
            override val code = 6
        }
    }

    sealed class Failure : TrackingResponse() {

        /**
         * Null only for EmptyDeepLinkUrl; both config failures require a cause.
         */
        abstract val throwable: Throwable?

        class UnreadableInitConfig(
            extraMessage: String,
            override val throwable: Throwable,
        ) : Failure() {
            override val message = "InitConfig couldn't be read $extraMessage"
            override val code = 1
        }

        class UnparsableInitConfig(
            extraMessage: String,
            override val throwable: Throwable,
        ) : Failure() {
            override val message = "InitConfig couldn't be parsed $extraMessage"
            override val code = 2
        }

        class EmptyDeepLinkUrl : Failure() {
            override val throwable: Throwable? = null
            override val message = "Deep link url is empty"
            override val code = 3
        }
    }
}
