/*
 * Supplies the application-wide dependency component through Hilt's ApplicationComponentManager
 * and, on start, initialises PowerPreference, then Constants, then injects the application itself
 * from that component.
 */
package com.renrinex.moshaf

import android.app.Application
import com.preference.PowerPreference
import com.renrinex.core.utils.Constants
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application. Builds the checked-in component tree (MoshafApp_HiltComponents), hands it to
 * Hilt's component managers and injects itself through MoshafApp_GeneratedInjector.
 */
class MoshafApp : Application(), GeneratedComponentManager<Any> {

    /**
     * The manager calls this supplier once, the first time generatedComponent() is asked for;
     * later calls return that same component.
     */
    private val componentManager = ApplicationComponentManager(ComponentSupplier {
        DaggerMoshafApp_HiltComponents_ApplicationC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    })

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        super.onCreate()
        PowerPreference.init(this)
        // Must follow PowerPreference.init, because in night mode Constants.init reads the saved
        // configuration through PowerPreference to pick the aya marker.
        Constants.init(this)
        (generatedComponent() as MoshafApp_GeneratedInjector).injectMoshafApp(this)
    }
}
