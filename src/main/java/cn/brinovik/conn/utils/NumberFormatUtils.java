/*
 * Normalises a numeric string for display by stripping commas and capping decimals at MAX_SCALE
 * with half-up rounding; text that is not a number, or is still being typed, is passed back
 * unchanged.
 */
package cn.brinovik.conn.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Describe: 数字显示格式化
 */
public class NumberFormatUtils {

    /**
     * 最多保留的小数位数
     */
    private static final int MAX_SCALE = 2;

    private NumberFormatUtils() {
    }

    /**
     * 去掉千分位逗号，超过两位的小数四舍五入到两位并去掉末尾的 0，如 "1,234.5" -> "1234.5"、
     * "0.30000001" -> "0.3"、"2.0" -> "2.0"；以 "." 结尾（正在输入）或不是数字时原样返回
     */
    public static String numberFormat(String number) {
        if (number == null) {
            return "";
        }
        // Commas are removed before parsing because BigDecimal rejects them, e.g. "1,234.5"
        // becomes "1234.5".
        String s = number.trim().replace(",", "");
        // Keeps a half-typed value such as "12." from being rewritten while the user is still
        // entering decimals.
        if (s.endsWith(".")) {
            return s;
        }
        try {
            BigDecimal value = new BigDecimal(s);
            if (value.scale() > MAX_SCALE) {
                // Stripping zeros can leave a negative scale: "100.001" rounds to 100.00, strips
                // to 1E+2 (scale -2), and the setScale(0) below turns it back into "100".
                value = value.setScale(MAX_SCALE, RoundingMode.HALF_UP).stripTrailingZeros();
                if (value.scale() < 0) {
                    value = value.setScale(0);
                }
            }
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
