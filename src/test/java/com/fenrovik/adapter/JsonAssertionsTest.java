/*
 * Exercises JsonAssertions with JUnit, checking that lenient matching tolerates extra properties
 * and any array order, that strict matching tolerates only reordered properties, and that each
 * mismatch is raised as an AssertionFailedError.
 */
package com.fenrovik.adapter;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.opentest4j.AssertionFailedError;

class JsonAssertionsTest {

    @Test
    void lenientMatchAllowsExtraPropertiesAndAnyArrayOrder() {
        JsonAssertions.assertJsonEquals("{\"a\":1,\"list\":[1,2]}", "{\"list\":[2,1],\"a\":1,\"extra\":true}");
        JsonAssertions.assertJsonContains("{\"a\":{\"b\":\"x\"}}", "{\"a\":{\"b\":\"x\",\"c\":0}}");
    }

    @Test
    void lenientMatchFailsWithMessageOnMissingProperty() {
        final AssertionFailedError error = assertThrows(AssertionFailedError.class,
                () -> JsonAssertions.assertJsonEquals("{\"a\":1}", "{\"b\":1}"));
        // The message quotes the first argument, then the second, exactly as passed.
        assertTrue(error.getMessage().startsWith("Expected JSON {\"a\":1} to match {\"b\":1}"), error.getMessage());
    }

    @Test
    void lenientMatchFailsOnTypeLengthAndNestedValue() {
        // A type mismatch, arrays of another length, and a nested value that differs.
        assertThrows(AssertionFailedError.class, () -> JsonAssertions.assertJsonEquals("{\"a\":[1]}", "{\"a\":{}}"));
        // Lenient matching still demands arrays of equal length.
        assertThrows(AssertionFailedError.class, () -> JsonAssertions.assertJsonEquals("[1]", "[1,2]"));
        assertThrows(AssertionFailedError.class,
                () -> JsonAssertions.assertJsonContains("{\"a\":{\"b\":[\"x\"]}}", "{\"a\":{\"b\":[\"y\"]}}"));
    }

    @Test
    void lenientMatchBacktracksToPairArrayElements() {
        // A greedy pairing would match the first {} to {"a":1}, leaving {"a":1} against {}; this
        // passes only if another pairing is tried.
        JsonAssertions.assertJsonEquals("[{}, {\"a\":1}]", "[{\"a\":1}, {}]");
    }

    @Test
    void strictMatchIgnoresPropertyOrderOnly() {
        JsonAssertions.assertJsonStrictEquals("{\"a\":1,\"b\":[1,2]}", "{\"b\":[1,2],\"a\":1}");
        // Under strict matching, an extra property fails.
        assertThrows(AssertionFailedError.class,
                () -> JsonAssertions.assertJsonStrictEquals("{\"a\":1}", "{\"a\":1,\"b\":2}"));
        // Strict arrays must keep their element order.
        assertThrows(AssertionFailedError.class, () -> JsonAssertions.assertJsonStrictEquals("[1,2]", "[2,1]"));
    }
}
