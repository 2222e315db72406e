/*
 * Declares the mod's entry class, which the loader finds under MOD_ID.
 */
package org.hp.target_dummy_dependency_fix;

import net.neoforged.fml.common.Mod;

@Mod(TargetDummyDependencyFix.MOD_ID)
public final class TargetDummyDependencyFix {

    public static final String MOD_ID = "target_dummy_dependency_fix";

}
