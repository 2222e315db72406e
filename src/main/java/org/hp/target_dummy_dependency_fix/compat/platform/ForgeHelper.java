/*
 * Asks the item's own canEquip hook whether a stack may go in a slot on an entity, passing the
 * arguments in that hook's order.
 */
package org.hp.target_dummy_dependency_fix.compat.platform;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class ForgeHelper {

    private ForgeHelper() {
    }

    public static boolean canEquipItem(LivingEntity entity, ItemStack stack, EquipmentSlot slot) {
        return stack.getItem().canEquip(stack, slot, entity);
    }

}
