/*
 * Text helpers for screens: checking email input, colouring every occurrence of a search keyword
 * in a title, turning code lists into display names, and building salary and address strings. The
 * lookups take a list of pairs where element 0 is a code and element 1 its display name. The
 * select methods map one code to its name, and the init methods convert the whole list into beans
 * or names. The address methods that use separators read them from the activity's resources, so
 * they need a live activity.
 */
package com.ixvetix.jieyao_study.utils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.recruit.resumes.PositionNaureBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtils {
    /**
     * 检测邮箱地址是否合法
     *
     * @param email
     * @return true合法 false不合法
     */
    public static boolean checkEmail(String email) {
        // Any failure inside the try, including a null email reaching the matcher, leaves the
        // result false.
        boolean flag = false;
        try {
            // Spaces anywhere in the input are removed before matching, so a typed space inside
            // the address doesn't fail the check.
            String trimmedEmail = trim_all_space(email);
            String check = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(trimmedEmail);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    public static String trim_all_space(String str) {
        if (!TextUtils.isEmpty(str)) {
            str = str.replace(" ", "");
        }
        return str;
    }

    /**
     * Returns originStr with a coloured span over every occurrence of keyword; when keyword is
     * empty or absent, the plain text comes back with no spans.
     */
    public static SpannableString matcherSearchTitle(int color, String originStr, String keyword) {
        SpannableString s = new SpannableString(originStr);
        // Both strings are escaped the same way, so the contains test compares like with like, and
        // the escaped keyword compiles as a literal pattern instead of regex syntax.
        String newKeyWord = escapeExprSpecialWord(keyword);
        String newOriginStr = escapeExprSpecialWord(originStr);
        if (!newOriginStr.contains(newKeyWord)) {
            return s;
        }
        // An empty pattern would match zero-width at every position, so it is rejected before
        // compiling.
        if (TextUtils.isEmpty(newKeyWord)) {
            return s;
        }
        try {
            Pattern p = Pattern.compile(newKeyWord);
            Matcher m = p.matcher(s);
            // Each match gets its own span object, since one span instance can cover only one
            // range.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                s.setSpan(new ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * 转义正则特殊字符 （$()*+.[]?\^{}|）
     *
     * @param keyword
     * @return
     */
    public static String escapeExprSpecialWord(String keyword) {
        // The backslash is escaped first: if it came later, the backslashes just added before
        // other characters would be doubled. Example: "a.b" becomes "a\.b".
        if (!TextUtils.isEmpty(keyword)) {
            String[] fbsArr = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String key : fbsArr) {
                if (keyword.contains(key)) {
                    keyword = keyword.replace(key, "\\" + key);
                }
            }
        }
        return keyword;
    }

    /**
     * Returns the name paired with key; with no match, or an empty paired name, the key itself
     * comes back, while an empty key or null list gives "". The loop doesn't stop at a match, so
     * the last pair with that code wins. Example: key "2" in [["1","A"],["2","B"]] gives "B".
     */
    public static String selectDegreeName(String key, List<List<String>> degreeList) {
        if (TextUtils.isEmpty(key) || degreeList == null) {
            return "";
        }
        String value = "";
        for (int i = 0; i < degreeList.size(); i++) {
            List<String> arr = degreeList.get(i);
            if (arr != null && arr.size() > 0) {
                if (key.equals(arr.get(0))) {
                    value = arr.get(1);
                }
            }
        }
        return TextUtils.isEmpty(value) ? key : value;
    }

    /**
     * Same code-to-name lookup as selectDegreeName, over company type pairs.
     */
    public static String selectCompanyTypeName(String key, List<List<String>> companyTypeList) {
        if (TextUtils.isEmpty(key) || companyTypeList == null) {
            return "";
        }
        String value = "";
        for (int i = 0; i < companyTypeList.size(); i++) {
            List<String> arr = companyTypeList.get(i);
            if (arr != null && arr.size() > 0) {
                if (key.equals(arr.get(0))) {
                    value = arr.get(1);
                }
            }
        }
        return TextUtils.isEmpty(value) ? key : value;
    }

    /**
     * Same lookup as selectDegreeName, over company scale pairs.
     */
    public static String selectCompanyScaleName(String key, List<List<String>> companyScaleList) {
        if (TextUtils.isEmpty(key) || companyScaleList == null) {
            return "";
        }
        String value = "";
        for (int i = 0; i < companyScaleList.size(); i++) {
            List<String> arr = companyScaleList.get(i);
            if (arr != null && arr.size() > 0) {
                if (key.equals(arr.get(0))) {
                    value = arr.get(1);
                }
            }
        }
        return TextUtils.isEmpty(value) ? key : value;
    }

    /**
     * Same lookup as selectDegreeName over the given list.
     */
    public static String selectCompanyYearName(String key, List<List<String>> companyScaleList) {
        if (TextUtils.isEmpty(key) || companyScaleList == null) {
            return "";
        }
        String value = "";
        for (int i = 0; i < companyScaleList.size(); i++) {
            List<String> arr = companyScaleList.get(i);
            if (arr != null && arr.size() > 0) {
                if (key.equals(arr.get(0))) {
                    value = arr.get(1);
                }
            }
        }
        return TextUtils.isEmpty(value) ? key : value;
    }

    /**
     * Same lookup as selectDegreeName, over position-nature pairs.
     */
    public static String selectPositionNatureName(String key, List<List<String>> companyScaleList) {
        if (TextUtils.isEmpty(key) || companyScaleList == null) {
            return "";
        }
        String value = "";
        for (int i = 0; i < companyScaleList.size(); i++) {
            List<String> arr = companyScaleList.get(i);
            if (arr != null && arr.size() > 0) {
                if (key.equals(arr.get(0))) {
                    value = arr.get(1);
                }
            }
        }
        return TextUtils.isEmpty(value) ? key : value;
    }

    /**
     * Builds one bean per non-empty pair, keeping list order; a null list yields an empty list
     * rather than null.
     */
    public static List<PositionNaureBean> initPositionNaureBean(List<List<String>> companyScaleList) {
        List<PositionNaureBean> list = new ArrayList<>();
        if (companyScaleList == null) {
            return list;
        }
        for (int i = 0; i < companyScaleList.size(); i++) {
            List<String> arr = companyScaleList.get(i);
            if (arr != null && arr.size() > 0) {
                String key = arr.get(0);
                String name = arr.get(1);
                PositionNaureBean bean = new PositionNaureBean(key, name);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Collects only the names, in list order, and skips the pair whose code is "-1"; degreeList
     * must be non-null, since it is not checked.
     */
    public static List<String> initDegree(List<List<String>> degreeList) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < degreeList.size(); i++) {
            List<String> arr = degreeList.get(i);
            if (arr != null && arr.size() > 0) {
                String key = arr.get(0);
                String name = arr.get(1);
                if (!"-1".equals(key)) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    /**
     * Converts to thousands with one decimal, rounding half up, then drops a trailing ".0". For
     * example, 5000 gives "5.0" and then "5", while 12345 gives 12.345 and then "12.3". Dividing
     * an int by 1000 always gives an exact decimal, so divide needs no rounding mode.
     */
    public static String formatSalary(int salary) {
        String result = BigDecimal.valueOf(salary).divide(BigDecimal.valueOf(1000)).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        if (result.endsWith("0")) {
            return result.substring(0, result.length() - 2);
        } else {
            return result;
        }
    }

    /**
     * 直接拼接区域与道路，无分隔符
     */
    public static String formatAddress(Activity activity, String city, String regin, String road) {
        // Region and road are joined directly, so "A" and "B" give "AB"; the result is the road
        // alone when region is empty, and "" when both are empty.
        String address = "";
        if (TextUtils.isEmpty(regin)) {
            if (!TextUtils.isEmpty(road)) {
                address = road;
            }
        } else {
            address = regin + (TextUtils.isEmpty(road) ? address : road);
        }
        return address;
    }

    /**
     * 以分隔线拼接城市、区域或道路
     */
    public static String formatAddressLine(Activity activity, String city, String regin, String road) {
        // The separator comes from resources, so activity must be non-null.
        String line = activity.getResources().getString(R.string.split_line_large);
        String address = "";
        if (!TextUtils.isEmpty(city)) {
            // When region is empty or repeats the city, the road follows the city. Otherwise city
            // and region are shown and the road is dropped. For example, city "C", region "R" and
            // road "X" give "C" + line + "R".
            if (TextUtils.isEmpty(regin) || city.equals(regin)) {
                address = city + (TextUtils.isEmpty(road) ? address : (line + road));
            } else {
                address = city + line + regin;
            }
        } else {
            if (TextUtils.isEmpty(regin)) {
                address = TextUtils.isEmpty(road) ? "" : road;
            } else {
                address = regin + (TextUtils.isEmpty(road) ? address : (line + road));
            }
        }
        return address;
    }

    /**
     * 以分隔点拼接区域与道路
     */
    public static String formatAddressPoint(Activity activity, String city, String regin, String road) {
        String point = activity.getResources().getString(R.string.split_point);
        String address = "";
        // The parts are joined by the point separator; either part alone is shown as is, and both
        // empty give "".
        if (TextUtils.isEmpty(regin)) {
            address = TextUtils.isEmpty(road) ? address : road;
        } else {
            address = regin + (TextUtils.isEmpty(road) ? address : (point + road));
        }
        return address;
    }
    /**
     * Maps a content type name to a fixed number. Unknown types give 0, and both "college" and
     * "roadshow" map to 4. type must be non-null, since equals is called on it.
     */
    public static int formatTypeToNum(String type){
        int num = 0;
        if (type.equals("course")) {
            num = 5;
        } else if (type.equals("storytelling")) {
            num = 6;
        }else if (type.equals("college")) {
            num = 4;
        } else if (type.equals("report")) {
            num = 2;
        } else if (type.equals("meeting")) {
            num = 3;
        } else if (type.equals("roadshow")) {
            num = 4;
        } else if (type.equals("liveWithVideo")){
            num = 20;
        }
        return num;
    }
}
