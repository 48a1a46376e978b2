// Stand-in for the legacy Google Places API's AutocompletePredictionBufferResponse: the predictions
// of one request.
package com.google.android.gms.location.places;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class AutocompletePredictionBufferResponse extends DataBuffer<AutocompletePrediction> {

    AutocompletePredictionBufferResponse(List<AutocompletePrediction> predictions) {
        super(predictions);
    }
}
