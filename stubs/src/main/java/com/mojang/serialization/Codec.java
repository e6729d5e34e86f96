// Stand-in for DataFixerUpper's Codec, decoding gson JSON trees (encoding is not modelled).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Either;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isString() ? j.getAsString() : fail("Not a string: " + j);
    Codec<Boolean> BOOL = j -> j.isJsonPrimitive() && j.getAsJsonPrimitive().isBoolean() ? j.getAsBoolean() : fail("Not a boolean: " + j);

    /** Decodes the element; a malformed one throws IllegalArgumentException with the reason. */
    A read(JsonElement json);

    /**
     * This stub ignores ops and casts input to a gson JsonElement, so it decodes only JSON trees.
     * The library's parse works with any DynamicOps.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return DataResult.success(read((JsonElement) input));
        } catch (IllegalArgumentException e) {
            return DataResult.error(e.getMessage());
        }
    }

    static Codec<Integer> intRange(int min, int max) {
        return range(min, max, JsonElement::getAsInt);
    }

    static Codec<Double> doubleRange(double min, double max) {
        return range(min, max, JsonElement::getAsDouble);
    }

    private static <N extends Number & Comparable<N>> Codec<N> range(N min, N max, Function<JsonElement, N> get) {
        return j -> {
            if (!j.isJsonPrimitive() || !j.getAsJsonPrimitive().isNumber()) return fail("Not a number: " + j);
            N n = get.apply(j);
            return n.compareTo(min) >= 0 && n.compareTo(max) <= 0 ? n
                    : fail("Value " + n + " outside of range [" + min + ":" + max + "]");
        };
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return j -> {
            try {
                return Either.left(first.read(j));
            } catch (IllegalArgumentException e) {
                // When both codecs fail, only the second codec's reason reaches the caller. The
                // library's either reports both reasons.
                return Either.right(second.read(j));
            }
        };
    }

    default Codec<List<A>> listOf() {
        return j -> {
            if (!j.isJsonArray()) return fail("Not a list: " + j);
            List<A> list = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray()) list.add(read(e));
            return List.copyOf(list);
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return j -> to.apply(read(j));
    }

    default MapCodec<A> fieldOf(String name) {
        return o -> o.has(name) ? field(o, name) : fail("No key " + name + " in " + o);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return o -> o.has(name) ? Optional.of(field(o, name)) : Optional.empty();
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return o -> o.has(name) ? field(o, name) : defaultValue;
    }

    private A field(JsonObject o, String name) {
        try {
            return read(o.get(name));
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(name + ": " + e.getMessage(), e);
        }
    }

    private static <T> T fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
