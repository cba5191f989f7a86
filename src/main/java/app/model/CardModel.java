/*
 * Value holder for a card entry with id, name and value, whose equality, hash and text form are
 * built from all three fields.
 */
package app.model;

public final class CardModel {
    public int id;
    public String name;
    public String value;


    public CardModel(int id, String name, String val) {
        this.id = id;
        this.name = name;
        this.value = val;
    }


    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other must be a CardModel with an
        // equal id and null-safe equal name and value.
        if (this != other) {
            if (other instanceof CardModel) {
                CardModel it = (CardModel) other;
                if (this.id == it.id && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.name, (Object) it.name) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.value, (Object) it.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // The hash is (id*31 + hash(name))*31 + hash(value), with null strings counting 0; for id
        // 1 with both strings null this gives 961.
        int result2 = this.id * 31;
        String str = this.name;
        int id_value = 0;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        int i = (result2 + result) * 31;

        String str2 = this.value;
        if (str2 != null) {
            id_value = str2.hashCode();
        }
        return i + id_value;
    }

    @Override
    public String toString() {
        return "Card_model(id=" + this.id + ", name=" + this.name + ", value=" + this.value + ")";
    }
}
