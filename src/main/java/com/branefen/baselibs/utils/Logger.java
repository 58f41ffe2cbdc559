package com.branefen.baselibs.utils;

/**
 * The shell's log, under the name the base library and the face verification use.
 */
public final class Logger extends com.wellavan.tools.Logger {
}
