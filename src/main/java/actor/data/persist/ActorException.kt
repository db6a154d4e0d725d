/*
 * Exception that carries a DataSourceError and reuses its message.
 */
package actor.data.persist

import app.error2.DataSourceError

class ActorException(val error: DataSourceError) :
    Exception(error.message)
