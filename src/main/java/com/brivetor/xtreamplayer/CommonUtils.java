/*
 * Stateless static helpers: Kotlin Intrinsics null checks around regex compile and match, SQL
 * batches on a SupportSQLiteDatabase, Room query binding that returns a fresh CancellationSignal,
 * hash-combining steps, StringBuilder assembly, error logging and a view scale animation. No
 * method calls another or touches a field, so they can be used in any order. Each hash helper
 * returns (fieldHash + hash) * multiplier, so one result can be passed in as the next hash.
 */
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

public abstract class CommonUtils {
    /**
     * value and valueExpression go to Intrinsics.checkNotNullExpressionValue before anything is compiled. regex is matched against
     * input. An invalid regex throws PatternSyntaxException.
     */
    public static Matcher checkValueAndMatch(String value, String valueExpression, String regex, String patternExpression, String input) {
        Intrinsics.checkNotNullExpressionValue(value, valueExpression);
        Pattern pattern = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(pattern, patternExpression);
        return pattern.matcher(input);
    }

    /**
     * Calls execSQL four times on the same object, in argument order.
     */
    public static void execFourStatements(SupportSQLiteDatabase db, String sql1, String sql2, String sql3, String sql4) {
        db.execSQL(sql1);
        db.execSQL(sql2);
        db.execSQL(sql3);
        db.execSQL(sql4);
    }

    /**
     * Float.hashCode is the float's raw bit pattern, so 0.0f and -0.0f give different results. Int
     * overflow wraps silently.
     */
    public static int hashFloat(float value, int hash, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    /**
     * Integer.hashCode is the value itself, so hashInt(3, 0, 31) gives (3 + 0) * 31 = 93.
     */
    public static int hashInt(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    /**
     * The boolean comes last here, unlike the other hash helpers. Boolean.hashCode is 1231 for
     * true and 1237 for false, so hashBoolean(0, 31, true) is 38161.
     */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + hash) * multiplier;
    }

    /**
     * Long.hashCode folds the high and low 32 bits together with XOR. For 5L that is 5, so
     * hashLong(5L, 2, 31) is (5 + 2) * 31 = 217.
     */
    public static int hashLong(long value, int hash, int multiplier) {
        return (Long.hashCode(value) + hash) * multiplier;
    }

    /**
     * Returns the list size after appending that many placeholders (StringUtil.appendPlaceholders) and then suffix. An empty list returns 0.
     */
    public static int appendListPlaceholders(String suffix, StringBuilder sb, List list) {
        int size = list.size();
        StringUtil.appendPlaceholders(sb, size);
        sb.append(suffix);
        return size;
    }

    /**
     * List.hashCode covers every element in order, and an empty list hashes to 1, so
     * hashList(emptyList, 0, 31) is 31. A null list throws NullPointerException.
     */
    public static int hashList(List list, int hash, int multiplier) {
        return (list.hashCode() + hash) * multiplier;
    }

    /**
     * Binds value at a 1-based SQLite index. It returns a new CancellationSignal that is not yet
     * linked to any query, so it does nothing unless the caller passes it on.
     */
    public static CancellationSignal bindLongAndCreateSignal(RoomSQLiteQuery query, int index, long value) {
        query.bindLong(index, value);
        return new CancellationSignal();
    }

    /**
     * The string version of bindLongAndCreateSignal, with the same 1-based index.
     */
    public static CancellationSignal bindStringAndCreateSignal(RoomSQLiteQuery query, int index, String value) {
        query.bindString(index, value);
        return new CancellationSignal();
    }

    /**
     * A null viewGroup fails the Intrinsics check, with paramName in the error, before any
     * inflater is made. Otherwise the inflater takes the group's context, and with it the group's
     * theme.
     */
    public static LayoutInflater checkedInflaterFrom(ViewGroup viewGroup, String paramName) {
        Intrinsics.checkNotNullParameter(viewGroup, paramName);
        return LayoutInflater.from(viewGroup.getContext());
    }

    /**
     * The TableInfo objects go through String.valueOf, so a null one is written as the text null.
     * A null prefix throws NullPointerException from the StringBuilder constructor.
     */
    public static String concatObjects(String prefix, TableInfo first, String separator, TableInfo second) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    /**
     * Only first must be non-null, because the StringBuilder constructor throws on null. A null
     * second or third is written as the text null.
     */
    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Compiles regex on every call. In input, replaceAll puts replacement for each match and
     * treats $ and backslash specially.
     */
    public static String replaceAllChecked(String regex, String patternExpression, String input, String replacement, String resultExpression) {
        Pattern pattern = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(pattern, patternExpression);
        String replaced = pattern.matcher(input).replaceAll(replacement);
        Intrinsics.checkNotNullExpressionValue(replaced, resultExpression);
        return replaced;
    }

    /**
     * Changes sb and returns all of its content, including any text it held before the call. The
     * list is written in its toString form, such as [a, b].
     */
    public static String appendListAndFinish(String suffix, StringBuilder sb, List list) {
        sb.append(list);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending. For example,
     * builderWithInt(5, "n=", "a", "b", "c") holds n=5abc.
     */
    public static StringBuilder builderWithInt(int value, String prefix, String first, String second, String third) {
        return new StringBuilder(prefix).append(value).append(first).append(second).append(third);
    }

    public static StringBuilder builderOfThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Returns a new set with the given initial capacity. The set is not linked to the map.
     */
    public static HashSet putAndCreateSet(HashMap map, String key, TableInfo.Column value, int capacity) {
        map.put(key, value);
        return new HashSet<>(capacity);
    }

    /**
     * Compiles regex before checking parameter, the reverse of checkValueAndMatch. An invalid
     * regex therefore throws PatternSyntaxException even when parameter is null.
     */
    public static Matcher checkParameterAndMatch(String regex, String patternExpression, String parameter, String paramName, String input) {
        Pattern patternCompile = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(patternCompile, patternExpression);
        Intrinsics.checkNotNullParameter(parameter, paramName);
        return patternCompile.matcher(input);
    }

    /**
     * new Integer always makes a fresh object instead of reusing a cached box, so an identity
     * comparison with another box of the same value is false.
     */
    public static void addBoxedInt(int value, ArrayList list) {
        list.add(new Integer(value));
    }

    /**
     * The scales are absolute targets, such as 1.1f for a ten percent enlargement. They animate
     * from the view's current scale over duration milliseconds.
     */
    public static void animateScale(View view, float scaleX, float scaleY, long duration) {
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration).start();
    }

    /**
     * tag is the log tag. The message is prefix followed by value.
     */
    public static void logError(String prefix, String value, String tag) {
        Log.e(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Writes the same message as logError and adds exc's stack trace to the log entry.
     */
    public static void logErrorWithException(String prefix, String value, String tag, Exception exc) {
        Log.e(tag, new StringBuilder(prefix).append(value).toString(), exc);
    }

    /**
     * A null Integer or string is appended as the text null instead of throwing.
     */
    public static void appendIntegersAndStrings(StringBuilder sb, Integer first, String firstSuffix, Integer second, String secondSuffix) {
        sb.append(first);
        sb.append(firstSuffix);
        sb.append(second);
        sb.append(secondSuffix);
    }

    public static void appendStringsAndInteger(StringBuilder sb, String first, String second, Integer number, String suffix) {
        sb.append(first);
        sb.append(second);
        sb.append(number);
        sb.append(suffix);
    }

    public static void appendFourStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    /**
     * Unlike execFourStatements, the first string goes to Intrinsics.checkNotNullParameter together with db and is never
     * passed to execSQL.
     */
    public static void checkAndExecThreeStatements(SupportSQLiteDatabase db, String paramName, String sql1, String sql2, String sql3) {
        Intrinsics.checkNotNullParameter(db, paramName);
        db.execSQL(sql1);
        db.execSQL(sql2);
        db.execSQL(sql3);
    }

    public static String concatFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }
}
