/*
 * Migrates stored basket and item classes step by step up to schema version 5. migrate runs each
 * step whose version matches and bumps oldVersion, so the steps chain: starting at 2 runs the
 * alarm time, sort index and quantity steps in order. Each step edits the dynamic schema by name
 * and, where needed, fills the new field from existing values. getVersion gives the schema version
 * these steps end at.
 */
package app.migration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigrationV implements RealmMigration {
    private void addAlarmTimeField(DynamicRealm realm) {
        RealmSchema realmSchema = realm.getSchema();
        // The new long field starts at 0 for existing baskets.
        realmSchema.get("Obj_ShoppingBasket")
            .addField("alarmTimeMillis", long.class);
    }

    private void addSortIndexFields(DynamicRealm realm) {
        RealmSchema realmSchema = realm.getSchema();

        RealmObjectSchema basketSchema = realmSchema.get("Obj_ShoppingBasket");
        if (!basketSchema.getFieldNames().contains("sortIndex")) {
            // Existing baskets get their id as sortIndex, so they keep their previous id order;
            // the field check lets the step be skipped if the field already exists.
            basketSchema.addField("sortIndex", long.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.set("sortIndex", obj.getLong("id"));
                }
            });
        }

        RealmObjectSchema itemSchema = realmSchema.get("Obj_ShoppingItem");
        if (!itemSchema.getFieldNames().contains("sortIndex")) {
            itemSchema.addField("sortIndex", long.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // Items use itemId as sortIndex in the same way.
                    obj.set("sortIndex", obj.getLong("itemId"));
                }
            });
        }
    }

    private void addQuantityFields(DynamicRealm realm) {
        RealmObjectSchema itemSchema = realm.getSchema().get("Obj_ShoppingItem");

        // quantity を一時フィールド経由で double 型に変換する
        if (!itemSchema.getFieldType("quantity").isValid(double.class)) {
            // Realm cannot change a field's type in place, so the value is copied into a temporary
            // double field, the int field is removed and the temporary one renamed; a quantity of
            // 3 becomes 3.0.
            itemSchema
                .addField("quantity_temp", double.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setDouble("quantity_temp", obj.getInt("quantity"));
                    }
                })
                .removeField("quantity")
                .renameField("quantity_temp", "quantity");
        }

        if (!itemSchema.getFieldNames().contains("quantityUnit")) {
            itemSchema.addField("quantityUnit", String.class);
        }

        if (!itemSchema.getFieldNames().contains("totalAmount")) {
            itemSchema.addField("totalAmount", double.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Uses the already converted quantity and the existing unitPrice, so it
                        // must run after the conversion above; 3.0 × 120.0 gives 360.0.
                        obj.setDouble("totalAmount", obj.getDouble("quantity") * obj.getDouble("unitPrice"));
                    }
                });
        }
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Incrementing oldVersion lets each step fall through to the next one.
        if (oldVersion == 1) {
            addCompleteTimeFields(realm);
            oldVersion++;
        }

        if (oldVersion == 2) {
            addAlarmTimeField(realm);
            oldVersion++;
        }

        if (oldVersion == 3) {
            addSortIndexFields(realm);
            oldVersion++;
        }

        if (oldVersion == 4) {
            addQuantityFields(realm);
        }
    }

    private void addCompleteTimeFields(DynamicRealm realm) {
        RealmSchema realmSchema = realm.getSchema();
        realmSchema
            .get("Obj_ShoppingBasket")
            .addField("completeTimeMillis", long.class);

        realmSchema
            .get("Obj_ShoppingItem")
            .addField("completeTimeMillis", long.class);
    }

    public static long getVersion() {
        // Matches the last migration step, which takes version 4 to 5.
        return 5;
    }
}
