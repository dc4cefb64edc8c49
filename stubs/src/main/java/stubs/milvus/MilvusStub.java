/*
 * Keeps every collection in memory as nested maps loaded once from the file, so deletions change
 * only memory, never the file; query and delete are synchronized on the instance.
 */
package stubs.milvus;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for a Milvus server, for tests and the README example: serves the RESTful API v2 endpoints
 * entities/query and entities/delete on loopback, over rows loaded at start from a JSON file
 * (collection, then partition, then rows). Filters understand `field op literal` (==, !=, >, >=,
 * <, <=) and `field in [...]`, joined by `and`.
 */
public class MilvusStub {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern IN = Pattern.compile("(\\w+)\\s+in\\s+\\[(.*)]");
    private static final Pattern COMPARE = Pattern.compile("(\\w+)\\s*(==|!=|>=|<=|>|<)\\s*(.+)");

    private final Map<String, Map<String, List<Map<String, Object>>>> collections;
    private final HttpServer server;

    public MilvusStub(int port, File data) throws IOException {
        collections = MAPPER.readValue(data, new TypeReference<Map<String, Map<String, List<Map<String, Object>>>>>() {
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v2/vectordb/entities/query", exchange -> answer(exchange, this::query));
        server.createContext("/v2/vectordb/entities/delete", exchange -> answer(exchange, this::delete));
        server.start();
    }

    /**
     * Arguments: the port and the data file.
     */
    public static void main(String[] args) throws IOException {
        MilvusStub stub = new MilvusStub(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Milvus stand-in listening on " + stub.getAddress());
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Only filter, limit, outputFields and partitionNames are read here. Unlike Milvus, whose
     * query also honours offset, this stub ignores any offset.
     */
    private synchronized Map<String, Object> query(JsonNode request) {
        Map<String, List<Map<String, Object>>> partitions = collection(request);
        List<String> partitionNames = request.has("partitionNames")
                ? strings(request.get("partitionNames")) : new ArrayList<>(partitions.keySet());
        List<String> outputFields = strings(request.path("outputFields"));
        Predicate<Map<String, Object>> filter = filter(request.path("filter").asText(""));
        List<Map<String, Object>> rows = partitionNames.stream()
                .flatMap(name -> partitions.getOrDefault(name, Collections.emptyList()).stream())
                .filter(filter)
                .limit(request.path("limit").asLong(Long.MAX_VALUE))
                .map(row -> {
                    Map<String, Object> output = new LinkedHashMap<>(row);
                    if (!outputFields.isEmpty()) {
                        output.keySet().retainAll(outputFields);
                    }
                    return output;
                })
                .collect(Collectors.toList());
        return success(rows);
    }

    private synchronized Map<String, Object> delete(JsonNode request) {
        Map<String, List<Map<String, Object>>> partitions = collection(request);
        Predicate<Map<String, Object>> filter = filter(request.path("filter").asText(""));
        int deleted = 0;
        for (Map.Entry<String, List<Map<String, Object>>> partition : partitions.entrySet()) {
            if (!request.has("partitionName") || partition.getKey().equals(request.get("partitionName").asText())) {
                int before = partition.getValue().size();
                partition.getValue().removeIf(filter);
                deleted += before - partition.getValue().size();
            }
        }
        return success(Collections.singletonMap("deleteCount", deleted));
    }

    private Map<String, List<Map<String, Object>>> collection(JsonNode request) {
        String name = request.path("collectionName").asText();
        Map<String, List<Map<String, Object>>> partitions = collections.get(name);
        if (partitions == null) {
            throw new IllegalArgumentException("collection not found[collection=" + name + "]");
        }
        return partitions;
    }

    private static Predicate<Map<String, Object>> filter(String expression) {
        Predicate<Map<String, Object>> filter = row -> true;
        if (expression.trim().isEmpty()) {
            return filter;
        }
        // Terms split only on "and". Milvus also accepts or, not, like, parentheses and arithmetic
        // in filters, which here end in a parse error, code 1100.
        for (String term : expression.trim().split("\\s+and\\s+")) {
            filter = filter.and(term(term.trim()));
        }
        return filter;
    }

    private static Predicate<Map<String, Object>> term(String term) {
        Matcher in = IN.matcher(term);
        if (in.matches()) {
            String field = in.group(1);
            List<Object> values = Arrays.stream(in.group(2).split(",")).map(MilvusStub::literal)
                    .collect(Collectors.toList());
            return row -> values.stream().anyMatch(value -> compare(row.get(field), value) == 0);
        }
        Matcher comparison = COMPARE.matcher(term);
        if (!comparison.matches()) {
            throw new IllegalArgumentException("cannot parse expression: " + term);
        }
        String field = comparison.group(1);
        String operator = comparison.group(2);
        Object value = literal(comparison.group(3));
        return row -> {
            int order = compare(row.get(field), value);
            switch (operator) {
                case "==":
                    return order == 0;
                case "!=":
                    return order != 0;
                case ">":
                    return order > 0;
                case ">=":
                    return order >= 0;
                case "<":
                    return order < 0;
                default:
                    return order <= 0;
            }
        };
    }

    private static Object literal(String text) {
        String literal = text.trim();
        if (literal.length() > 1 && (literal.startsWith("\"") || literal.startsWith("'"))) {
            return literal.substring(1, literal.length() - 1);
        }
        try {
            return Double.parseDouble(literal);
        } catch (NumberFormatException e) {
            return literal;
        }
    }

    private static int compare(Object field, Object value) {
        if (field instanceof Number && value instanceof Number) {
            return Double.compare(((Number) field).doubleValue(), ((Number) value).doubleValue());
        }
        return String.valueOf(field).compareTo(String.valueOf(value));
    }

    private static List<String> strings(JsonNode array) {
        List<String> strings = new ArrayList<>();
        array.forEach(node -> strings.add(node.asText()));
        return strings;
    }

    private static Map<String, Object> success(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("data", data);
        return answer;
    }

    private static void answer(HttpExchange exchange, Function<JsonNode, Map<String, Object>> operation)
            throws IOException {
        Map<String, Object> answer;
        try {
            // Requests are served without checking any Authorization header, whereas a Milvus
            // server with authentication enabled rejects requests lacking a valid token.
            answer = operation.apply(MAPPER.readTree(exchange.getRequestBody()));
        } catch (IllegalArgumentException e) {
            answer = new LinkedHashMap<>();
            answer.put("code", 1100);
            answer.put("message", e.getMessage());
        }
        byte[] body = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
