/*
 * Single-method callback interface whose implementers supply onRefresh4, which takes no arguments.
 */
package com.ixrovel.music.billing;

public interface RefreshListener
{

    void onRefresh4();
}
