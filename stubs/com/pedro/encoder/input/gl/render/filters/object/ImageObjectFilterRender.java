// Stand-in for RootEncoder's ImageObjectFilterRender, an OpenGL filter that draws an image over the
// video. No renderer here: it keeps the image, scale and position it is given.
package com.pedro.encoder.input.gl.render.filters.object;

import android.graphics.Bitmap;
import android.graphics.PointF;

public class ImageObjectFilterRender {
  private Bitmap image;
  private final PointF scale = new PointF();
  private final PointF position = new PointF();

  public void setImage(Bitmap image) {
    this.image = image;
  }

  /** Width and height in percent of the frame. */
  public void setScale(float scaleX, float scaleY) {
    scale.set(scaleX, scaleY);
  }

  /** Top-left corner in percent of the frame. */
  public void setPosition(float x, float y) {
    position.set(x, y);
  }

  public Bitmap getImage() {
    return image;
  }

  public PointF getScale() {
    return scale;
  }

  public PointF getPosition() {
    return position;
  }
}
