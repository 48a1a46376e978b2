// Stand-in for GoogleDirection's DirectionCallback: hears the route (and its raw JSON body) or a failure.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

public interface DirectionCallback {
    void onDirectionSuccess(Direction direction, String rawBody);

    void onDirectionFailure(Throwable t);
}
