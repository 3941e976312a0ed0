/*
 * Static plane-geometry helpers for points: a quadrant code for one point relative to another,
 * distance, offset points along a slope, and angle conversions.
 */
package view.dissolve;

import android.graphics.PointF;

import java.util.List;

public class GeometryUtil
{
  public static int quadrantOf(PointF start, PointF end)
  {
    // End with smaller x and y gives 4, smaller x and larger y 1, larger x and smaller y 3, larger
    // x and y 2; any equal x or y returns -1.
    if ((start.x > end.x) && (start.y > end.y)) {
      return 4;
    }
    if ((start.x > end.x) && (start.y < end.y)) {
      return 1;
    }
    if ((start.x < end.x) && (start.y > end.y)) {
      return 3;
    }
    if ((start.x < end.x) && (start.y < end.y)) {
      return 2;
    }
    return -1;
  }

  public static float distance(PointF p1, PointF p2){
    return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
  }

  public static void addOffsetPoints(PointF originPoint, float offset, Double slope, List<PointF> result){
    final float xOffset;
    final float yOffset;
    if(slope != null) {
      // E.g. slope 1 and offset 10 add about (x+7.07, y+7.07) then (x-7.07, y-7.07); a null slope
      // offsets along x only.
      double theta = (float) Math.atan(slope);
      xOffset = (float) (Math.cos(theta)*(double)offset);
      yOffset = (float) (Math.sin(theta)*(double)offset);
    }else{
      xOffset = offset;
      yOffset = 0.0F;
    }
    // 沿斜率在 originPoint 兩側各建立一個點
    // first point
    result.add(new PointF(originPoint.x + xOffset, originPoint.y + yOffset));
    // second point
    result.add(new PointF(originPoint.x - xOffset, originPoint.y - yOffset));
  }

  public static double adjustAngle(double theta, int quadrant){
    final double adjustedTheta;
    if(theta < 0.0D) {
      adjustedTheta = theta + Math.PI/2.0D;
    }else{
      adjustedTheta = theta;
    }
    // E.g. theta -pi/6 in quadrant 2 becomes pi/3 + pi/2 = 5pi/6.
    return adjustedTheta + (quadrant - 1) * Math.PI/2.0D;
  }

  public static double radiansToDegrees(double rad){
    return 360.0D * (rad/ (2.0D * Math.PI));
  }
}
