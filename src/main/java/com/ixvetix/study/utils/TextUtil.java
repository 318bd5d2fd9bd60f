/*
 * Stateless helpers turn raw numbers into display strings, mostly by rounding half-up through
 * BigDecimal: hundredths into prices, metres into kilometres, thousands into salary units, byte
 * counts into sized units and month counts into experience text. Others strip HTML to plain text,
 * dump an OkHttp request body as UTF-8 and map notice type names to integer codes.
 */
package com.ixvetix.study.utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import okio.Buffer;

public class TextUtil {
    public TextUtil() {
    }

    /**
     * Serialises the body into an in-memory okio Buffer and reads it back as UTF-8. A null body
     * gives "", and a write failure gives the fixed text "did not work" instead of throwing.
     */
    public static String bodyToString(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
            } else {
                return "";
            }

            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }

    /**
     * Input is in hundredths. Trailing zero decimals are dropped: 1200 -> "12", 1250 -> "12.5",
     * 1234 -> "12.34". Anything under 1 (priceNow < 0.01), negatives included, shows "0". Rounding
     * is half-up.
     */
    public static String getStrPrice(double price) {
        double priceNow = price / 100.0D;
        String priceStr = "";
        if (priceNow < 0.01D) {
            priceStr = "0";
        } else {
            BigDecimal decimal = null;
            // The remainder checks run on the raw hundredths to pick the scale: 1200 % 100 == 0
            // gives scale 0, 1250 % 10 == 0 gives scale 1, and anything else gives scale 2.
            if (price % 100.0D == 0.0D) {
                decimal = (new BigDecimal(price / 100.0D)).setScale(0, BigDecimal.ROUND_HALF_UP);
            } else if (price % 10.0D == 0.0D) {
                decimal = (new BigDecimal(price / 100.0D)).setScale(1, BigDecimal.ROUND_HALF_UP);
            } else {
                decimal = (new BigDecimal(price / 100.0D)).setScale(2, BigDecimal.ROUND_HALF_UP);
            }

            priceStr = decimal.toString();
        }

        return priceStr;
    }

    /**
     * Unlike getStrPrice, this always keeps two decimals and never clamps small or negative
     * values: 1200 -> "12.00", 5 -> "0.05".
     */
    public static String getBalanceStrPrice(double price) {
        return (new BigDecimal(price / 100.0D)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * months is treated as a total count. 0 years and 5 months gives "5个月经验", and 2 and 24 gives
     * "2年经验". 1 and 18 gives 18 - 12 = 6, so "1年6个月经验", and 0 and 0 falls through to "0年经验".
     */
    public static String getResumeWorkYears(int years, int months) {
        return years == 0 && months > 0 ? months + "个月经验" : (months % 12 == 0 ? years + "年经验" : years + "年" + (months - years * 12) + "个月经验");
    }

    public static String getSize(double size) {
        BigDecimal decimal = null;
        decimal = new BigDecimal(size);
        decimal = decimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return decimal.toString();
    }

    /**
     * Scales a fraction to a whole percentage string, so 0.256 * 100 = 25.6 -> "26". The float
     * literal is widened to double before the multiply.
     */
    public static String getDuration(double size) {
        BigDecimal decimal = null;
        decimal = new BigDecimal(100.0F * size);
        decimal = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        return decimal.toString();
    }

    public static int getProgress(double size) {
        BigDecimal decimal = null;
        decimal = new BigDecimal(size);
        decimal = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        return decimal.intValue();
    }

    /**
     * Takes metres and returns kilometres with two decimals: 1500 -> "1.50".
     */
    public static String getDistance(double distance) {
        return (new BigDecimal(distance / 1000.0D)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String getSalary(double salary) {
        BigDecimal decimal = null;
        String priceStr = "";
        double salaryK = salary / 1000.0D;
        if (salaryK < 0.1D) {
            priceStr = "0";
        } else {
            // Whole thousands print with no decimals (8000 -> "8"). Others go through
            // BigDecimal.valueOf, which rounds the shortest decimal form of the double, so 8550 ->
            // 8.55 -> "8.6". Inputs below 100 give "0".
            if (salary % 1000.0D == 0.0D) {
                decimal = (new BigDecimal(salaryK)).setScale(0, BigDecimal.ROUND_HALF_UP);
            } else {
                decimal = (BigDecimal.valueOf(salaryK)).setScale(1, BigDecimal.ROUND_HALF_UP);
            }

            priceStr = decimal.toString();
        }

        return priceStr;
    }

    public static String getReportPrice(double price) {
        return getStrPrice(price);
    }

    /**
     * Picks the largest binary unit the size reaches and formats it with one decimal, using
     * DecimalFormat's default half-even rounding: 1536 -> "1.5KB   ". The KB, MB and GB forms
     * carry three trailing spaces, sizes under 1024 print as a truncated whole count such as
     * "512B", and 0 returns "0MB" at once.
     */
    public static String getMp3Size(double size) {
        if (size == 0.0D) {
            return "0MB";
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            String fileSizeString = "";
            if (size / 1.073741824E9D >= 1.0D) {
                fileSizeString = df.format(size / 1.073741824E9D) + "GB   ";
            } else if (size / 1048576.0D >= 1.0D) {
                fileSizeString = df.format(size / 1048576.0D) + "MB   ";
            } else if (size / 1024.0D >= 1.0D) {
                fileSizeString = df.format(size / 1024.0D) + "KB   ";
            } else {
                fileSizeString = (int) size + "B";
            }

            return fileSizeString;
        }
    }

    /**
     * Returns "" when source is null or htmlLength is 0.
     */
    public static String getNoHTMLString(String source, int htmlLength) {
        if (source == null) {
            return "";
        } else if (htmlLength == 0) {
            return "";
        } else {
            try {
                Pattern p_script = null;
                Matcher m_script = null;
                Pattern p_style = null;
                Matcher m_style = null;
                Pattern p_html = null;
                Matcher m_html = null;
                // Script and style blocks are removed with their contents before the generic tag
                // pattern runs, since stripping tags first would leave their inner code in the
                // text. For example, "<p>Hi<script>x()</script></p>" ends as "Hi".
                String regEx_script = "<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>";
                String regEx_style = "<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>";
                String regEx_html = "<[^>]+>";
                p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
                m_script = p_script.matcher(source);
                source = m_script.replaceAll("");
                p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
                m_style = p_style.matcher(source);
                source = m_style.replaceAll("");
                p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
                m_html = p_html.matcher(source);
                source = m_html.replaceAll("");

                return source;
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static int formatTypeToNum(String noticeModel) {
        // Unknown names map to 0. A null argument throws NullPointerException because equals is
        // called on it.
        byte result = 0;
        if (noticeModel.equals("course")) {
            result = 5;
        } else if (noticeModel.equals("storytelling")) {
            result = 6;
        } else if (noticeModel.equals("college")) {
            result = 4;
        } else if (noticeModel.equals("report")) {
            result = 2;
        } else if (noticeModel.equals("meeting")) {
            result = 3;
        }

        return result;
    }
}
