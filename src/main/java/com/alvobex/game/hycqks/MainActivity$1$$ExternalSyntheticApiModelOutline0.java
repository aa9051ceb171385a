/*
 * Declares an empty final synthetic class with no members or behavior.
 */
package com.alvobex.game.hycqks;

public final /* synthetic */ class MainActivity$1$$ExternalSyntheticApiModelOutline0 {
}
