package com.fenrovik.adapter;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonValue;

import java.io.StringReader;

import org.junit.jupiter.api.Assertions;

/**
 * Assertions for JSON values.
 */
public final class JsonAssertions {
    private JsonAssertions() {
    }

    /**
     * Asserts that {@code actual} is equal to {@code expected}, using this matching strategy: all nested properties in
     * the expected object need to be equal to the one in actual. If the JsonValue of a nested property is not an object
     * or an array, the actual value needs to be equal to the expected one.
     * 
     * @param expected JSON fragment which should show in {@code actual}
     * @param actual   actual result
     */
    public static void assertJsonEquals(final String expected, final String actual) {
        final JsonValue expectedValue = parse(expected);
        final JsonValue actualValue = parse(actual);
        Assertions.assertTrue(matches(expectedValue, actualValue),
                () -> "Expected JSON " + expectedValue + " to match " + actualValue);
    }

    /** Alias for {@link #assertJsonEquals(String, String)} */
    public static void assertJsonContains(final String expected, final String actual) {
        assertJsonEquals(expected, actual);
    }

    /**
     * Asserts that {@code actual} is strictly equal to {@code expected}, with no extra properties.
     * 
     * @param expected expected JSON value
     * @param actual   actual result
     */
    public static void assertJsonStrictEquals(final String expected, final String actual) {
        // Objects compare as maps, so property order is ignored, but array order still matters.
        Assertions.assertEquals(parse(expected), parse(actual));
    }

    private static JsonValue parse(final String json) {
        try (final JsonReader reader = Json.createReader(new StringReader(json))) {
            return reader.readValue();
        }
    }

    private static boolean matches(final JsonValue expected, final JsonValue actual) {
        // A missing property arrives as null. Checking the type first keeps the asJsonObject and
        // asJsonArray casts below from failing.
        if ((actual == null) || (expected.getValueType() != actual.getValueType())) {
            return false;
        }
        switch (expected.getValueType()) {
        case OBJECT:
            final JsonObject expectedObject = expected.asJsonObject();
            final JsonObject actualObject = actual.asJsonObject();
            return expectedObject.entrySet().stream()
                    // Check that each nested expected property matches the actual.
                    // The actual can contain additional properties.
                    .allMatch(entry -> matches(entry.getValue(), actualObject.get(entry.getKey())));
        case ARRAY:
            // When comparing arrays, we also need to consider different order of elements.
            // It is ambiguous when you have multiple elements with the same value, so we test
            // all assignments of expected to actual elements, using each actual element at most once.
            final JsonArray expectedArray = expected.asJsonArray();
            final JsonArray actualArray = actual.asJsonArray();
            // Arrays must have equal length, so unlike objects, extra actual elements fail the
            // match.
            return (expectedArray.size() == actualArray.size())
                    && matchesArray(expectedArray, actualArray, 0, new boolean[actualArray.size()]);
        default:
            return expected.equals(actual);
        }
    }

    private static boolean matchesArray(final JsonArray expected, final JsonArray actual, final int index,
            final boolean[] used) {
        // Every expected element has been paired with a distinct actual element.
        if (index == expected.size()) {
            return true;
        }
        for (int actualIndex = 0; actualIndex < actual.size(); actualIndex++) {
            // Elements match leniently, so an expected element can fit several actual ones; each
            // candidate is tried in turn, which can cost factorial time for large arrays.
            if (!used[actualIndex] && matches(expected.get(index), actual.get(actualIndex))) {
                used[actualIndex] = true;
                if (matchesArray(expected, actual, index + 1, used)) {
                    return true;
                } else {
                    // Clearing the flag lets later branches reuse this actual element. For
                    // expected [{}, {"a":1}] against actual [{"a":1}, {}], {} first takes {"a":1},
                    // leaving {"a":1} unmatched, so the search backtracks and pairs {} with {}
                    // instead.
                    used[actualIndex] = false;
                }
            }
        }
        return false;
    }
}
