// Stand-in for GoogleDirection (com.akexorcist:google-direction-library), a client of the Google
// Directions web service. No web service is reached from here: the stand-in works the route out
// itself (request.DirectionRequest).
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.request.DirectionRequest;

public final class GoogleDirection {

    private GoogleDirection() {
    }

    public static DirectionRequest withServerKey(String serverKey) {
        return new DirectionRequest(serverKey);
    }
}
