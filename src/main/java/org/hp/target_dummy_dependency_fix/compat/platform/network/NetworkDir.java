/*
 * The direction a message travels, which handlers see as the context direction.
 */
package org.hp.target_dummy_dependency_fix.compat.platform.network;

public enum NetworkDir {

    PLAY_TO_CLIENT,
    PLAY_TO_SERVER

}
