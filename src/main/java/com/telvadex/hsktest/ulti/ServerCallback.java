/*
 * Two no-argument hooks an implementer supplies, one for success and one for failure.
 */
package com.telvadex.hsktest.ulti;

public interface ServerCallback {

    void onSuccess();

    void onFail();
}
