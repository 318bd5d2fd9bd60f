/*
 * Formatting helpers that turn raw numbers such as prices in cents, view counts, sizes and
 * salaries into display strings, plus two text tools: dumping an OkHttp request body as text and
 * stripping HTML. Most numeric methods round half up with BigDecimal at a fixed or value-dependent
 * scale. Each method stands alone and keeps no state.
 */
package com.ixvetix.jieyao_study.utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import okio.Buffer;

public class TextUtil {

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8. A null body gives "", and an
     * IOException gives the fixed text "did not work" instead of throwing.
     */
    public static String bodyToString(RequestBody request){
            try {
                final RequestBody copy = request;
                final Buffer buffer = new Buffer();
                if(copy != null){
                    copy.writeTo(buffer);
                    return buffer.readUtf8();
                }
                else{
                    return "";
                }

            } catch (final IOException e) {
                return "did not work";
            }

    }

    /**
     * Divides by 100 and shows only the decimals needed: 1200 gives "12", 1230 gives "12.3" and
     * 1234 gives "12.34"; anything under 1 gives "0".
     */
    public static String getStrPrice(double price) {
        double price_float = price / 100.0;
        if (price_float < 0.01) {
            return "0";
        }
        BigDecimal result;
        if (price % 100.0 == 0) {
            result = new BigDecimal(price_float).setScale(0, BigDecimal.ROUND_HALF_UP);
        } else if (price % 10.0 == 0) {
            result = new BigDecimal(price_float).setScale(1, BigDecimal.ROUND_HALF_UP);
        } else {
            result = new BigDecimal(price_float).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        return result.toString();
    }
    /**
     * Counts under 10000 print as a whole number. Larger counts are shifted four places and
     * truncated to one decimal, with "+" added unless the count is a multiple of 1000. For
     * example, 12000 gives "1.2万" and 12345 gives "1.2万+".
     */
    public static String getViewCountToWan(double count) {
        BigDecimal wan = BigDecimal.valueOf(count).movePointLeft(4).setScale(1, BigDecimal.ROUND_DOWN);
        if(count <10000){
            return (long) count+"";
        }else if (count % 1000.0 == 0) {
            return wan.toString()+"万";
        } else {
            return wan.toString()+"万+";
        }
    }
    public static String getBalanceStrPrice(double price) {
        return new BigDecimal(price / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * month is treated as total months: years 2 with month 30 gives 30 % 12 = 6 and "2年6个月经验".
     * With years 0 and month above 0, only months are shown.
     */
    public static String getResumeWorkYears(int years, int month) {
        if (years == 0) {
            if (month > 0) {
                return month + "个月经验";
            }
        }

        if (month % 12 == 0) {
            return years + "年经验";
        } else {
            return years + "年" + (month - years * 12) + "个月经验";
        }
    }

    // size 保留一位小数
    public static String getSize(double size) {
        return new BigDecimal(size).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Scales by 100 and rounds to a whole number, so 0.456 gives "46".
     */
    public static String getDuration(double duration) {
        duration = duration * 100;
        return new BigDecimal(duration).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static int getProgress(double progres) {
        return new BigDecimal(progres).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public static String getDistance(double meters) {
        return new BigDecimal(meters / 1000.0).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Shows amount in thousands. Amounts under 100 give "0", exact thousands have no decimal (8000
     * gives "8"), and others get one decimal half up (8550 gives "8.6").
     */
    public static String getSalary(double amount) {
        double amount_float = amount / 1000.0;
        if (amount_float < 0.1) {
            return "0";
        }
        BigDecimal result;
        if (amount % 1000.0 == 0) {
            result = new BigDecimal(amount_float).setScale(0, BigDecimal.ROUND_HALF_UP);
        } else {
            result = BigDecimal.valueOf(amount_float).setScale(1, BigDecimal.ROUND_HALF_UP);
        }
        return result.toString();
    }

    public static String getReportPrice(double price) {
        return getStrPrice(price);
    }

    /**
     * Divides by 1024-based units and prints one decimal, so 1572864 gives "1.5MB   ". GB, MB and
     * KB results carry three trailing spaces while plain bytes don't, and 0 gives "0MB".
     */
    public static String getMp3Size(double file_size) {
        String file_size_str;
        if (file_size == 0) {
            return "0MB";
        }
        DecimalFormat df = new DecimalFormat("0.0");//格式化小数
        if (file_size / (float) 0x40000000 >= 1) {
            file_size_str = df.format(file_size / (float) 0x40000000) + "GB   ";
        } else if (file_size / (float) 0x100000 >= 1) {
            file_size_str = df.format(file_size / (float) 0x100000) + "MB   ";
        } else if (file_size / (float) 0x400 >= 1) {
            file_size_str = df.format(file_size / (float) 0x400) + "KB   ";
        } else {
            file_size_str = ((int) file_size) + "B";
        }
        return file_size_str;
    }

    /**
     * Script and style blocks are removed with their contents first, so their inner code isn't
     * left behind when the generic pattern later strips only the tags. Null content, a length of 0
     * or any exception gives "".
     */
    public static String getNoHTMLString(String content, int length) {
                        if(content == null) return "";
            if(length ==0) return "";
            try {
                String regEx="<[\\s]*?script[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?script[\\s]*?>"; // 定义script的正则表达式{或<script[^>]*?>[\\s\\S]*?<\\/script> }
                 Pattern p_script = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
                 Matcher m_script = p_script.matcher(content);
                 content = m_script.replaceAll(""); //过滤script标签

                regEx="<[\\s]*?style[^>]*?>[\\s\\S]*?<[\\s]*?\\/[\\s]*?style[\\s]*?>"; // 定义style的正则表达式{或<style[^>]*?>[\\s\\S]*?<\\/style> }
                 Pattern p_style = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
                 Matcher m_style = p_style.matcher(content);
                 content = m_style.replaceAll(""); //过滤style标签

                regEx="<[^>]+>"; //定义HTML标签的正则表达式
                 Pattern p_html = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
                 Matcher m_html = p_html.matcher(content);
                 content = m_html.replaceAll(""); //过滤html标签
                 return content;

             } catch (Exception e) {

                return "";//不现实内容
             }

    }
}
