/*
 * Mutable holder for captured image bytes and their length.
 */
package app.liveness.model;

/**
 * 采集的图片字节数组和长度
 */

public class ImageData {
  public byte[] imageBytes = null;
  public int imageLength = 0;
}
