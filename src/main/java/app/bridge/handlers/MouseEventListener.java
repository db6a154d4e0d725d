/*
 * Callbacks keyed by an integer id for mouse capture changes, pointer moves and clicks carrying
 * engine mouse data.
 */
package app.bridge.handlers;

import com.telnetro.readingsystem.base.MouseEngineEventData;

public interface MouseEventListener {
    void setMouseCapture(int id, boolean capture);

    void onMouseMove(int id, MouseEngineEventData mouseEvent);

    void onMouseClick(int id, MouseEngineEventData mouseEvent);
}
