// Stands in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final EquipmentSlot slot;
    public Item() {
        this(EquipmentSlot.MAINHAND);
    }
    /**
     * Takes the equipment slot directly instead of Minecraft's Item.Properties. canEquip then just
     * compares the requested slot with it, ignoring the stack and the entity.
     */
    public Item(EquipmentSlot slot) {
        this.slot = slot;
    }
    public boolean canEquip(ItemStack stack, EquipmentSlot slot, LivingEntity entity) {
        return slot == this.slot;
    }
    public Item asItem() {
        return this;
    }
}
