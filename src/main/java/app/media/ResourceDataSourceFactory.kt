package app.media

import androidx.media3.datasource.DataSource
import app.audio.ResourceDataSource
import app.audio3.TelnetroPlayerController

/** Opens the read-along segments of a player controller through its publication's resource provider. */
internal class ResourceDataSourceFactory(private val controller: TelnetroPlayerController) : DataSource.Factory {
    override fun createDataSource(): DataSource = ResourceDataSource(controller.resourceProvider)
}
