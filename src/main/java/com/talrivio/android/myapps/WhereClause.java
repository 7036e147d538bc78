/*
 * Builds a SQL selection by joining conditions with AND, each one wrapped in parentheses. Their
 * bind arguments are collected as strings in the same order, ready to be used as selection and
 * selectionArgs.
 */
package com.talrivio.android.myapps;

import java.util.ArrayList;
import java.util.List;

final class WhereClause {

    public StringBuilder clause;
    public List<String> args;

    WhereClause() {
        clause = new StringBuilder();
        args = new ArrayList<String>();
    }

    public <T> void addCondition(String condition, T... args) {
        if (condition == null || condition.length() == 0) {
            return;
        }

        // For example, addCondition("a=?", 1) followed by addCondition("b=?", "x") gives (a=?) AND
        // (b=?) with args [1, x]. A null or empty condition adds neither text nor arguments.
        if (clause.length() != 0) {
            clause.append(" AND ");
        }

        clause.append("(");
        clause.append(condition);
        clause.append(")");

        if (args != null) {
            for (Object arg : args) {
                // Each argument is converted with toString, so a null element throws a
                // NullPointerException.
                this.args.add(arg.toString());
            }
        }
    }
}
