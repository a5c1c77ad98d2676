/*
 * Stand-in of the app's backend (the server the app names https://xibao.example:8080/DoctorCrm-http).
 * One area of the backend's endpoints: each area class registers its routes in the Routes registry.
 */
package com.valdatro.xibao.stubserver;

/**
 * A group of endpoints. StubServer.AREAS lists every area; a new area is one more entry there.
 */
public interface Area {

    void register(Routes routes);
}
