package app.migration;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

/**
 * Upgrades one schema step at a time; each block raises oldVersion so the later blocks also run,
 * taking version 1 through to 5.
 */
public class RealmMigrationV implements RealmMigration {
    private void addAlarmTimeField(DynamicRealm schema) {
        RealmSchema realmSchema = schema.j();
        realmSchema.a("Obj_ShoppingBasket")
            .a("alarmTimeMillis", long.class);
    }

    private void addSortIndexFields(DynamicRealm schema) {
        RealmSchema realmSchema = schema.j();

        RealmObjectSchema basketSchema = realmSchema.a("Obj_ShoppingBasket");
        // Checked first so running the step twice does not fail on an existing field.
        if (!basketSchema.b().contains("sortIndex")) {
            basketSchema.a("sortIndex", long.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    // Existing baskets keep their id order by starting sortIndex at the id.
                    obj.set("sortIndex", obj.a("id"));
                }
            });
        }

        RealmObjectSchema itemSchema = realmSchema.a("Obj_ShoppingItem");
        if (!itemSchema.b().contains("sortIndex")) {
            itemSchema.a("sortIndex", long.class).transform(new RealmObjectSchema.Function() {
                @Override
                public void apply(DynamicRealmObject obj) {
                    obj.set("sortIndex", obj.a("itemId"));
                }
            });
        }
    }

    private void addQuantityFields(DynamicRealm schema) {
        RealmObjectSchema itemSchema = schema.j().a("Obj_ShoppingItem");

        // quantity を一時フィールド経由で double 型に変換する
        if (!itemSchema.d("quantity").isValid(double.class)) {
            itemSchema
                .a("quantity_temp", double.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setDouble("quantity_temp", (double) obj.c("quantity"));
                    }
                })
                .f("quantity")
                .a("quantity_temp", "quantity");
        }

        if (!itemSchema.b().contains("quantityUnit")) {
            itemSchema.a("quantityUnit", String.class);
        }

        if (!itemSchema.b().contains("amount")) {
            itemSchema.a("amount", double.class)
                .transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // Amount of existing items starts as quantity times unit price.
                        obj.setDouble("amount", obj.b("quantity") * obj.b("unitPrice"));
                    }
                });
        }
    }

    @Override
    public void migrate(DynamicRealm schema, long oldVersion, long newVersion) {
        if (oldVersion == 1) {
            addCompleteTimeFields(schema);
            oldVersion++;
        }

        if (oldVersion == 2) {
            addAlarmTimeField(schema);
            oldVersion++;
        }

        if (oldVersion == 3) {
            addSortIndexFields(schema);
            oldVersion++;
        }

        if (oldVersion == 4) {
            // Last step, so oldVersion is not raised here.
            addQuantityFields(schema);
        }
    }

    private void addCompleteTimeFields(DynamicRealm schema) {
        RealmSchema realmSchema = schema.j();
        realmSchema
            .a("Obj_ShoppingBasket")
            .a("completeTimeMillis", long.class);

        realmSchema
            .a("Obj_ShoppingItem")
            .a("completeTimeMillis", long.class);
    }

    /**
     * Must be raised with every new step added to migrate.
     */
    public static long getVersion() {
        return 5;
    }
}
