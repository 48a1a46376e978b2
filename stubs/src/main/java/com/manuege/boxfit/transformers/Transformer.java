// Stand-in for boxfit (com.manuege.boxfit): converts a JSON value to a field value and back.
package com.manuege.boxfit.transformers;

public interface Transformer<FieldType, JsonType> {
    FieldType transform(JsonType jsonValue);

    JsonType inverseTransform(FieldType fieldValue);
}
