/*
 * Serializes objects to JSON through one shared Gson instance in which null or missing values
 * become defaults. String values are written and read with "" in place of null. The six boxed
 * number types, plus Number, use zero in place of null or unparseable text. All other types fall
 * through to Gson's own adapters, with nulls still written because of serializeNulls and HTML
 * characters left unescaped.
 */
package com.game.usdk.xutils.tools.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class JSONUtil {
    /**
     * Factories registered here are consulted before Gson's built-in String and number adapters,
     * which is what lets them replace the null handling.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new NullStringAdapterFactory())
            .registerTypeAdapterFactory(new NumberAdapterFactory())
            .serializeNulls()
            .disableHtmlEscaping()
            .create();

    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }

    static class NullStringAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null tells Gson this factory does not handle the type, so Gson asks the
            // next factory.
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringAdapter();
        }
    }

    /**
     * Null is written as "" and JSON null is read as "". nextString also accepts a JSON number and
     * returns its text.
     */
    static class StringAdapter extends TypeAdapter<String> {

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.value("");
            } else {
                out.value(value);
            }
        }

        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            } else {
                return reader.nextString();
            }
        }
    }

    static class NumberAdapterFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();

            // Matches boxed classes only. Primitive fields such as int have the raw type
            // int.class, so they keep Gson's default handling.
            if (rawType == Integer.class || rawType == Long.class ||
                rawType == Double.class || rawType == Float.class ||
                rawType == Short.class || rawType == Byte.class) {
                return (TypeAdapter<T>) new NumberAdapter(rawType);
            }

            if (rawType == Number.class) {
                // For the abstract Number type, the writer picks an adapter from the value's
                // runtime class, and null writes 0. Reading still uses Number, so a JSON number
                // comes back as a Double.
                return (TypeAdapter<T>) new NumberAdapter(Number.class) {
                    @Override
                    public void write(JsonWriter out, Number value) throws IOException {
                        if (value == null) {
                            out.value(0L);
                        } else {
                            TypeAdapter<Number> delegate = new NumberAdapter(value.getClass());
                            delegate.write(out, value);
                        }
                    }
                };
            }

            return null;
        }
    }

    static class NumberAdapter extends TypeAdapter<Number> {
        /**
         * The boxed class this adapter handles. It selects the branch taken in each helper below.
         */
        private final Class<?> numberType;

        public NumberAdapter(Class<?> numberType) {
            this.numberType = numberType;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            if (value == null) {
                writeZeroValue(out);
            } else {
                writeTypedValue(out, value);
            }
        }

        @Override
        public Number read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return getZeroValue();
            } else {
                return parseNumber(reader);
            }
        }

        /**
         * A class outside the six, such as a BigDecimal reached through the Number adapter, is
         * written as a JSON string of its toString text.
         */
        private void writeTypedValue(JsonWriter out, Number value) throws IOException {
            if (numberType == Integer.class) {
                out.value(value.intValue());
            } else if (numberType == Long.class) {
                out.value(value.longValue());
            } else if (numberType == Double.class) {
                out.value(value.doubleValue());
            } else if (numberType == Float.class) {
                out.value(value.floatValue());
            } else if (numberType == Short.class) {
                out.value(value.shortValue());
            } else if (numberType == Byte.class) {
                out.value(value.byteValue());
            } else {
                out.value(value.toString());
            }
        }

        /**
         * The Integer, Short and Byte zeros go through the long overload, and each prints as 0.
         */
        private void writeZeroValue(JsonWriter out) throws IOException {
            if (numberType == Integer.class) {
                out.value(0L);
            } else if (numberType == Long.class) {
                out.value(0L);
            } else if (numberType == Double.class) {
                out.value(0.0);
            } else if (numberType == Float.class) {
                out.value(0.0f);
            } else if (numberType == Short.class) {
                out.value(0L);
            } else if (numberType == Byte.class) {
                out.value(0L);
            }
        }

        private Number parseNumber(JsonReader reader) throws IOException {
            // Numbers sent as JSON strings, such as "42", are accepted and parsed for the target
            // type.
            if (reader.peek() == JsonToken.STRING) {
                String stringValue = reader.nextString();
                return parseFromString(stringValue);
            } else {
                return parseFromNumber(reader);
            }
        }

        private Number parseFromNumber(JsonReader reader) throws IOException {
            if (numberType == Integer.class) {
                // A literal that does not fit this type makes the reader throw, and the error is
                // not replaced by zero.
                return reader.nextInt();
            } else if (numberType == Long.class) {
                return reader.nextLong();
            } else if (numberType == Double.class) {
                return reader.nextDouble();
            } else if (numberType == Float.class) {
                return (float) reader.nextDouble();
            } else if (numberType == Short.class) {
                // The cast after nextInt wraps values out of range: 40000 becomes -25536 for
                // Short, and 300 becomes 44 for Byte.
                return (short) reader.nextInt();
            } else if (numberType == Byte.class) {
                return (byte) reader.nextInt();
            } else {
                return reader.nextDouble();
            }
        }

        private Number parseFromString(String stringValue) {
            try {
                if (numberType == Integer.class) {
                    return Integer.parseInt(stringValue);
                } else if (numberType == Long.class) {
                    return Long.parseLong(stringValue);
                } else if (numberType == Double.class) {
                    return Double.parseDouble(stringValue);
                } else if (numberType == Float.class) {
                    return Float.parseFloat(stringValue);
                } else if (numberType == Short.class) {
                    return Short.parseShort(stringValue);
                } else if (numberType == Byte.class) {
                    return Byte.parseByte(stringValue);
                }
            } catch (NumberFormatException e) {
                // Text that does not parse, such as "abc" or "1.5" for Integer, or out-of-range
                // text such as "40000" for Short, yields the type's zero.
                return getZeroValue();
            }
            // Reached only when numberType is none of the six classes, such as Number, and it
            // gives Integer 0.
            return 0;
        }

        /**
         * The zero is boxed as the adapter's own class, so it can be assigned to a field of that
         * type.
         */
        private Number getZeroValue() {
            if (numberType == Integer.class) {
                return 0;
            } else if (numberType == Long.class) {
                return 0L;
            } else if (numberType == Double.class) {
                return 0.0;
            } else if (numberType == Float.class) {
                return 0.0f;
            } else if (numberType == Short.class) {
                return (short) 0;
            } else if (numberType == Byte.class) {
                return (byte) 0;
            }
            return 0;
        }
    }
}
