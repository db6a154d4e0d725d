/*
 * Function object that turns a DataSourceError into a throwable ActorException.
 */
package actor.data.persist

import app.error2.DataSourceError

object ErrorWrapper : (DataSourceError) -> ActorException {
    override fun invoke(error: DataSourceError): ActorException {
        return ActorException(error)
    }
}
