// Stand-in for the Mapbox Maps SDK's style expressions (part of the map renderer stand-in): an operator
// and its arguments, written out as the style JSON array.
package com.mapbox.mapboxsdk.style.expressions;

public class Expression {

    private final String operator;
    private final Object[] arguments;

    Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression coalesce(Expression... input) {
        return new Expression("coalesce", (Object[]) input);
    }

    public static FormatEntry formatEntry(Expression text) {
        return new FormatEntry(text);
    }

    public static Expression format(FormatEntry... entries) {
        Object[] args = new Object[entries.length * 2];
        for (int i = 0; i < entries.length; i++) {
            args[i * 2] = entries[i].text;
            args[i * 2 + 1] = new Object[0];
        }
        return new Expression("format", args);
    }

    public static class FormatEntry {
        final Expression text;

        FormatEntry(Expression text) {
            this.text = text;
        }
    }
}
