/*
 * Stand-in for GPUImage 2.1.0 (jp.co.cyberagent.android:gpuimage), whose filters are OpenGL ES
 * shaders that this host cannot run: here each filter is drawn on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/** Sharpening weighs a pixel against its four neighbours, so it works on the pixels, not a colour matrix. */
public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness;

    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }

    /** -4 to 4; 0 leaves the image as it is, below 0 softens it. */
    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public Bitmap draw(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                int[] near = {in[y * w + Math.max(x - 1, 0)], in[y * w + Math.min(x + 1, w - 1)], in[Math.max(y - 1, 0) * w + x], in[Math.min(y + 1, h - 1) * w + x]};
                int pixel = c & 0xff000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    int sum = 0;
                    for (int n : near) {
                        sum += n >> shift & 255;
                    }
                    float v = (c >> shift & 255) * (1f + 4f * sharpness) - sharpness * sum;
                    pixel |= Math.max(0, Math.min(255, Math.round(v))) << shift;
                }
                out[y * w + x] = pixel;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
