package emitter

/** Turns a broker's position events into progress for its receivers once [init] is called. */
interface ProgressEmitter {
    fun init()
}
