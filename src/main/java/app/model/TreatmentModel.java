/*
 * Value holder for one treatment log row: id, type, title, value, cost, total, status and creation
 * time, with id the only int. All eight fields take part in equals, hashCode and toString.
 */
package app.model;

public final class TreatmentModel {


    public String total;


    public String createdAt;
    public String status;

    public int id;
    public String type;
    public String title;
    public String value;
    public String cost;



    /**
     * cardName is stored as title, playerId as value, and date, the last argument, as createdAt.
     */
    public TreatmentModel(int id, String type, String cardName, String playerId, String cost, String total, String status, String date) {
        this.id = id;
        this.type = type;
        this.title = cardName;
        this.value = playerId;
        this.cost   = cost;
        this.createdAt = date;
        this.total     = total;
        this.status    =status;

    }



    @Override
    public boolean equals(Object other) {
        // Identity is equal at once; otherwise every field must match, with strings compared by
        // null-safe equality where two nulls count as equal.
        if (this != other) {
            if (other instanceof TreatmentModel) {
                TreatmentModel it = (TreatmentModel) other;
                if (this.id == it.id && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.type, (Object) it.type) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.title, (Object) it.title) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.value, (Object) it.value) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.cost, (Object) it.cost) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.createdAt, (Object) it.createdAt) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.total, (Object) it.total) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.status, (Object) it.status)) {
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
        // The hash folds fields with multiplier 31 in the order id, type, title, value, cost,
        // total, status, createdAt. This differs from the equals order and alone fixes the hash
        // value; null strings add 0.
        int result2 = this.id * 31;
        String str = this.type;
        int i = 0;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        // For example, id 1 and type "a" (hash 97) give (31 + 97) * 31 = 3968 here.
        int i2 = (result2 + result) * 31;
        String str2 = this.title;
        if (str2 != null) {
            result2 = str2.hashCode();
        } else {
            result2 = 0;
        }
        int result3 = (i2 + result2) * 31;
        String str3 = this.value;
        if (str3 != null) {
            result2 = str3.hashCode();
        } else {
            result2 = 0;
        }
        int i3 = (result3 + result2) * 31;
        String str4 = this.cost;
        if (str4 != null) {
            result2 = str4.hashCode();
        } else {
            result2 = 0;
        }
        int i4 = (i3 + result2) * 31;
        String str5 = this.total;
        if (str5 != null) {
            result2 = str5.hashCode();
        } else {
            result2 = 0;
        }
        int i5 = (i4 + result2) * 31;
        String str6 = this.status;
        if (str6 != null) {
            result2 = str6.hashCode();
        } else {
            result2 = 0;
        }
        int i6 = (i5 + result2) * 31;
        String str7 = this.createdAt;
        if (str7 != null) {
            i = str7.hashCode();
        }
        // createdAt is added last, without a further multiply.
        return i6 + i;
    }

    @Override
    public String toString() {
        // toString labels follow the hash order, with created_at last.
        return "Treatment_model(id=" + this.id + ", type=" + this.type + ", title=" + this.title + ", value=" + this.value + ", cost=" + this.cost + ", total=" + this.total + ", status=" + this.status + ", created_at=" + this.createdAt + ")";
    }
}
