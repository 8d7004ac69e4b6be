/*
 * Mutable bean for points, image name, error code and token; getters and setters pass the stored
 * references straight through, so the points array is shared with whoever set it.
 */
package app.liveness.model;

public class ResultData {
  private int[] points;//点数
  private String imageName;//图片名称
  private int errorCode;//错误码
  private String token; //取值

  public String getToken() {
    return token;
  }

  public int[] getPoints() {
    return points;
  }

  public String getImageName() {
    return imageName;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setPoints(int[] points) {
    this.points = points;
  }

  public void setImageName(String imageName) {
    this.imageName = imageName;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }
}
