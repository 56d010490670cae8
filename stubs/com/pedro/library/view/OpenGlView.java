// Stand-in for RootEncoder's OpenGlView: a SurfaceView the camera preview is drawn on, and the GL
// interface that RtmpCamera2 hands out. No GL here: it keeps the filter, the encoder size and
// whether it is rendering.
package com.pedro.library.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.SurfaceView;
import com.pedro.encoder.input.gl.render.filters.object.ImageObjectFilterRender;

public class OpenGlView extends SurfaceView {
  private ImageObjectFilterRender filter;
  private final Point encoderSize = new Point();
  private boolean running;

  public OpenGlView(Context context) {
    super(context);
  }

  public OpenGlView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setFilter(ImageObjectFilterRender filter) {
    this.filter = filter;
  }

  public ImageObjectFilterRender getFilter() {
    return filter;
  }

  public void setEncoderSize(int width, int height) {
    encoderSize.set(width, height);
  }

  public Point getEncoderSize() {
    return encoderSize;
  }

  public void start() {
    running = true;
  }

  public void stop() {
    running = false;
  }

  public boolean isRunning() {
    return running;
  }
}
