package com.brivetor.xtreamplayer;

import android.os.CancellationSignal;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers that fold a repeated call sequence into a single call. Each one keeps the exact
 * order of its steps.
 */
public abstract class CommonUtils {
    /**
     * str and str2 go to Intrinsics.checkNotNullExpressionValue before anything is compiled. str3 is the regex and str5 is the
     * input. An invalid regex throws PatternSyntaxException.
     */
    public static Matcher checkValueAndMatch(String str, String str2, String str3, String str4, String str5) {
        Intrinsics.checkNotNullExpressionValue(str, str2);
        Pattern pattern = Pattern.compile(str3);
        Intrinsics.checkNotNullExpressionValue(pattern, str4);
        return pattern.matcher(str5);
    }

    /**
     * Calls execSQL four times on the same object, in argument order.
     */
    public static void execFourStatements(SupportSQLiteDatabase db, String str, String str2, String str3, String str4) {
        db.execSQL(str);
        db.execSQL(str2);
        db.execSQL(str3);
        db.execSQL(str4);
    }

    /**
     * Adds the element hash to the running value, then multiplies. Example: hashInt(5, 0, 31) = (5
     * + 0) * 31 = 155. Overflow wraps as normal int arithmetic.
     */
    public static int hashFloat(float value, int i, int i2) {
        return (Float.hashCode(value) + i) * i2;
    }

    public static int hashInt(int value, int i, int i2) {
        return (Integer.hashCode(value) + i) * i2;
    }

    public static int hashBoolean(int i, int i2, boolean value) {
        return (Boolean.hashCode(value) + i) * i2;
    }

    public static int hashLong(long value, int i, int i2) {
        return (Long.hashCode(value) + i) * i2;
    }

    /**
     * Returns the list size after appending that many placeholders (StringUtil.appendPlaceholders) and then str. An empty list returns 0.
     */
    public static int appendListPlaceholders(String str, StringBuilder sb, List list) {
        int size = list.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(str);
        return size;
    }

    public static int hashList(List list, int i, int i2) {
        return (list.hashCode() + i) * i2;
    }

    /**
     * The value is bound before the signal is created. Each call returns a new CancellationSignal.
     */
    public static CancellationSignal bindLongAndCreateSignal(RoomSQLiteQuery query, int i, long value) {
        query.bindLong(i, value);
        return new CancellationSignal();
    }

    public static CancellationSignal bindStringAndCreateSignal(RoomSQLiteQuery query, int i, String str) {
        query.bindString(i, str);
        return new CancellationSignal();
    }

    public static LayoutInflater checkedInflaterFrom(ViewGroup viewGroup, String str) {
        Intrinsics.checkNotNullParameter(viewGroup, str);
        return LayoutInflater.from(viewGroup.getContext());
    }

    public static String concatObjects(String str, TableInfo first, String str2, TableInfo second) {
        return new StringBuilder(str).append(first).append(str2).append(second).toString();
    }

    public static String concatThree(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    /**
     * Compiles str on every call. str3 is the input and str4 the replacement, where replaceAll
     * treats $ and backslash specially.
     */
    public static String replaceAllChecked(String str, String str2, String str3, String str4, String str5) {
        Pattern pattern = Pattern.compile(str);
        Intrinsics.checkNotNullExpressionValue(pattern, str2);
        String replaced = pattern.matcher(str3).replaceAll(str4);
        Intrinsics.checkNotNullExpressionValue(replaced, str5);
        return replaced;
    }

    /**
     * Appends the list's toString form, for example [a, b], then the suffix.
     */
    public static String appendListAndFinish(String str, StringBuilder sb, List list) {
        sb.append(list);
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder builderWithInt(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(i).append(str2).append(str3).append(str4);
    }

    public static StringBuilder builderOfThree(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    /**
     * Returns a new set with initial capacity i. The set is not linked to the map.
     */
    public static HashSet putAndCreateSet(HashMap map, String str, TableInfo.Column value, int i) {
        map.put(str, value);
        return new HashSet<>(i);
    }

    public static Matcher checkParameterAndMatch(String str, String str2, String str3, String str4, String str5) {
        Pattern patternCompile = Pattern.compile(str);
        Intrinsics.checkNotNullExpressionValue(patternCompile, str2);
        Intrinsics.checkNotNullParameter(str3, str4);
        return patternCompile.matcher(str5);
    }

    /**
     * new Integer always allocates a distinct object, so identity comparison between entries never
     * matches.
     */
    public static void addBoxedInt(int i, ArrayList arrayList) {
        arrayList.add(new Integer(i));
    }

    public static void animateScale(View view, float scaleX, float scaleY, long duration) {
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration).start();
    }

    /**
     * str3 is the log tag. The message is str followed by str2.
     */
    public static void logError(String str, String str2, String str3) {
        Log.e(str3, new StringBuilder(str).append(str2).toString());
    }

    public static void logErrorWithException(String str, String str2, String str3, Exception exc) {
        Log.e(str3, new StringBuilder(str).append(str2).toString(), exc);
    }

    public static void appendIntegersAndStrings(StringBuilder sb, Integer num, String str, Integer num2, String str2) {
        sb.append(num);
        sb.append(str);
        sb.append(num2);
        sb.append(str2);
    }

    public static void appendStringsAndInteger(StringBuilder sb, String str, String str2, Integer num, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(num);
        sb.append(str3);
    }

    public static void appendFourStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Unlike execFourStatements, the first string goes to Intrinsics.checkNotNullParameter together with db and is never
     * passed to execSQL.
     */
    public static void checkAndExecThreeStatements(SupportSQLiteDatabase db, String str, String str2, String str3, String str4) {
        Intrinsics.checkNotNullParameter(db, str);
        db.execSQL(str2);
        db.execSQL(str3);
        db.execSQL(str4);
    }

    public static String concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }
}
