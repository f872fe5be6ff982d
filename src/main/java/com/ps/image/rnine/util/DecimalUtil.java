package com.ps.image.rnine.util;

import java.math.BigDecimal;

/**
 * 小数运算
 */
public class DecimalUtil {
  /**
   * 处理数字的除法，结果用字符串表示
   *
   * @param num1     被除数
   * @param num2     除数
   * @param newScale 精确到小数点位数
   */
  public static String divideToString(int num1, int num2, int newScale) {
    BigDecimal decimal = new BigDecimal(num1);
    BigDecimal decimal2 = new BigDecimal(num2);
    // Half-up rounding: (2, 3, 2) gives "0.67". A zero divisor throws ArithmeticException.
    return decimal.divide(decimal2, newScale, BigDecimal.ROUND_HALF_UP).toString();
  }
}
