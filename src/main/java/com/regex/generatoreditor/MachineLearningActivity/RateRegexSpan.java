package com.regex.generatoreditor.MachineLearningActivity;

/**
 * Holds the state that the evolved pattern's dialog reads when it is closed.
 */
public final class RateRegexSpan {

    public static final int DEFAULT_STATE = 0;
}
