package viewmodel

import component.ConformanceProfile

/** What an activity's component gives its view-model factory. */
object ViewModelFactorySupport {
    /** The view-model component builder ([owner]) and the keys it creates ([providers]). */
    class FactoryComponent(@JvmField val providers: Map<String, Boolean>, @JvmField val owner: ConformanceProfile)

    interface FactoryEntryPoint {
        fun getFactory(): FactoryComponent
    }
}
