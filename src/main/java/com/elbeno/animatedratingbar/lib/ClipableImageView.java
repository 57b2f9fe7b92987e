/*
 * Shows an image as a left-to-right partial fill. The current drawable is turned into a Bitmap and
 * painted through a BitmapShader scaled to cover the largest centered square of the padded view.
 * Only clipRect is drawn, a band of that square whose width is level times its side. loadBitmap
 * runs whenever the image changes and feeds updateShader, which also runs on size changes because
 * the square depends on the laid-out size; setLevel moves only the band's right edge. With level
 * at its default of 0 the band has no width, so nothing shows until setLevel is called.
 */
package com.elbeno.animatedratingbar.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.MathUtils;

public class ClipableImageView
  extends ImageView
{
  public static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
  public Bitmap bitmap;
  public RectF clipRect;
  public int bitmapHeight = 0;
  public int bitmapWidth = 0;
  /**
   * Fraction of the square's width to fill, read again by updateShader so a rebuild after a resize
   * keeps the band; for example 0.5 on a 100 px square gives a 50 px band.
   */
  public float level;
  public Matrix matrix = new Matrix();
  public Paint paint = new Paint();
  public RectF squareRect;
  public BitmapShader shader;
  
  public ClipableImageView(Context paramContext)
  {
    this(paramContext, null, 0);
  }
  
  public ClipableImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public ClipableImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    squareRect = new RectF();
    clipRect = new RectF();

    // Makes sure onDraw runs, since the whole image is painted there.
    setWillNotDraw(false);
    // At construction the view has no size yet, so updateShader returns early and the shader is
    // first built in onSizeChanged.
    loadBitmap();
  }
  
  // Largest square that fits inside the padded content area, centered.
  public final RectF computeSquareRect()
  {
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int height = getHeight() - getPaddingTop() - getPaddingBottom();
    // Example: a 200x100 content area with no padding gives side 100, left 50 and top 0, so the
    // square spans 50..150 by 0..100.
    int side = Math.min(width, height);
    float left = getPaddingLeft() + (width - side) / 2.0F;
    float top = getPaddingTop() + (height - side) / 2.0F;
    return new RectF(left, top, left + side, top + side);
  }
  
  public final void loadBitmap()
  {
    Bitmap localBitmap = null;
    Drawable localDrawable = getDrawable();
    if (localDrawable != null) {
      // A BitmapDrawable's bitmap is reused as is; any other drawable is rendered into a new
      // ARGB_8888 bitmap.
      if ((localDrawable instanceof BitmapDrawable)) {
          localBitmap = ((BitmapDrawable)localDrawable).getBitmap();
      } else {
        try {
          Bitmap createdBitmap;
          if ((localDrawable instanceof ColorDrawable)) {
              // A ColorDrawable reports no intrinsic size, so a 2x2 bitmap is enough; the shader
              // stretches its single color over the square.
              createdBitmap = Bitmap.createBitmap(2, 2, bitmapConfig);
          } else {
              // createBitmap throws IllegalArgumentException for a width or height of zero or
              // less, for example a drawable with no intrinsic size; the catch then leaves bitmap
              // null.
              createdBitmap = Bitmap.createBitmap(localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight(), bitmapConfig);
          }

          Canvas localCanvas = new Canvas(createdBitmap);
          localDrawable.setBounds(0, 0, localCanvas.getWidth(), localCanvas.getHeight());
          localDrawable.draw(localCanvas);
          localBitmap = createdBitmap;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    bitmap = localBitmap;
    if (bitmap == null) {
      invalidate();
      return;
    }
    updateShader();
  }
  
  public final void updateShader()
  {
    // Both dimensions zero means the view is not laid out yet; onSizeChanged calls back here once
    // they are known.
    if ((getWidth() == 0) && (getHeight() == 0)) {
      return;
    }
    if (bitmap == null)
    {
      invalidate();
      return;
    }
    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setAntiAlias(true);
    paint.setShader(this.shader);
    bitmapWidth = bitmap.getWidth();
    bitmapHeight = bitmap.getHeight();
    squareRect.set(computeSquareRect());
    clipRect.set(computeSquareRect());
    // The band's width is the square's side times level; for example left 50, side 100 and level
    // 0.3 give right 80.
    clipRect.right = (clipRect.left + (clipRect.right - clipRect.left) * level);
    matrix.set(null);
    // Scale the bitmap to cover the square and center it.
    float dy = 0.0F;
    float dx = 0.0F;
    float scale;
    // The cross-multiplied aspect test avoids division. It is true when the bitmap is wider than
    // the square, which then scales the bitmap to the square's height and shifts it left to center
    // it; otherwise the bitmap is scaled to the width and shifted up. Example: 400x200 into
    // 100x100 gives scale 0.5, scaled width 200 and dx -50.
    if (bitmapWidth * squareRect.height() > bitmapHeight * squareRect.width())
    {
      scale = squareRect.height() / bitmapHeight;
      dx = (squareRect.width() - bitmapWidth * scale) * 0.5F;
    }
    else
    {
      scale = squareRect.width() / bitmapWidth;
      dy = (squareRect.height() - bitmapHeight * scale) * 0.5F;
    }
    matrix.setScale(scale, scale);
    // Adding 0.5 before the int cast rounds a positive offset to the nearest pixel, and the cast
    // truncates toward zero, so dx -50 becomes -49.5 and then -49. The square's origin is added
    // after scaling, which places the bitmap in view coordinates.
    matrix.postTranslate((int)(dx + 0.5F) + squareRect.left, (int)(dy + 0.5F) + squareRect.top);
    shader.setLocalMatrix(matrix);
    invalidate();
  }
  
  @Override
  public void onDraw(Canvas canvas)
  {
    // Nothing is drawn before measurement. super.onDraw is not called, so the shaded band replaces
    // the ImageView's own rendering.
    if ((getMeasuredHeight() == 0) || (getMeasuredWidth() == 0)) {
      return;
    }
    canvas.drawRect(clipRect, paint);
  }
  
  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // The square depends on the view size, so the shader matrix and the band are rebuilt here.
    updateShader();
  }
  
  @Override
  public void setImageBitmap(Bitmap paramBitmap)
  {
    // Each setter lets ImageView store the new image first, because loadBitmap reads it back
    // through getDrawable.
    super.setImageBitmap(paramBitmap);
    loadBitmap();
  }
  
  @Override
  public void setImageDrawable(Drawable paramDrawable)
  {
    super.setImageDrawable(paramDrawable);
    loadBitmap();
  }
  
  @Override
  public void setImageResource(int paramInt)
  {
    super.setImageResource(paramInt);
    loadBitmap();
  }
  
  @Override
  public void setImageURI(Uri paramUri)
  {
    super.setImageURI(paramUri);
    loadBitmap();
  }
  
  public void setLevel(float paramFloat)
  {
    // The level is stored so that later updateShader calls rebuild the band at this level.
    level = paramFloat;
    clipRect.set(computeSquareRect());
    RectF rect = clipRect;
    rect.right = MathUtils.scaleAndOffset(rect.right, clipRect.left, paramFloat, clipRect.left);
    // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
    postInvalidate();
  }
}
