import com.fenrovik.adapter.JsonAssertions;

/**
 * Shows both matches on small texts, then prints the failure message of one that does not match.
 */
public final class JsonAssertionsExample {
    /**
     * Runs the example.
     *
     * @param args unused
     */
    public static void main(final String[] args) {
        // The actual text holds an extra property and its array in another order: a lenient match.
        JsonAssertions.assertJsonEquals("{\"id\":7,\"tags\":[\"a\",\"b\"]}",
                "{\"tags\":[\"b\",\"a\"],\"id\":7,\"name\":\"x\"}");
        System.out.println("assertJsonEquals: matched");
        JsonAssertions.assertJsonStrictEquals("{\"id\":7,\"name\":\"x\"}", "{\"name\":\"x\",\"id\":7}");
        System.out.println("assertJsonStrictEquals: matched");
        try {
            JsonAssertions.assertJsonEquals("{\"id\":7}", "{\"id\":8}");
        } catch (final AssertionError error) {
            System.out.println("assertJsonEquals failed: " + error.getMessage());
        }
    }
}
