/*
 * Value holder for one payment record: id, service name, customer, three value amounts, credit
 * before and after, a note, creation time and status, all strings except id. equals and hashCode
 * both cover all eleven fields, so two records match only when every field matches. toString
 * prints the fields under snake_case labels.
 */
package app.model;

public final class PaymentModel {
    public int id;
    public String name;
    public String cust;
    public String valueBasic;
    public String valueCost;
    public String valueComm;
    public String creditBefore;
    public String creditAfter;
    public String userNote;
    public String createdAt;
    public String status;

    /**
     * Parameters map by position, not by name: crCost fills creditBefore, crTotal fills
     * creditAfter, remark fills userNote and date fills createdAt. Passing them in another order
     * swaps fields without any error.
     */
    public PaymentModel(int id, String name, String cust, String valueBasic, String valueCost, String valueComm
            , String crCost, String crTotal, String remark, String date, String status) {
        this.id = id;
        this.name = name;
        this.cust = cust;
        this.valueBasic = valueBasic;
        this.valueCost = valueCost;
        this.valueComm = valueComm;
        this.creditBefore = crCost;
        this.creditAfter = crTotal;
        this.userNote = remark;
        this.createdAt = date;
        this.status = status;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true. Otherwise the other object must be a PaymentModel, and
        // each field is compared in declaration order with null-safe equality for strings. Two
        // nulls count as equal, and a null never equals a non-null string.
        if (this != other) {
            if (other instanceof PaymentModel) {
                PaymentModel it = (PaymentModel) other;
                if (this.id == it.id) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.name, (Object) it.name)) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.cust, (Object) it.cust)) {
                            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.valueBasic, (Object) it.valueBasic)) {
                                if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.valueCost, (Object) it.valueCost)) {
                                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.valueComm, (Object) it.valueComm)) {
                                        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.creditBefore, (Object) it.creditBefore)) {
                                            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.creditAfter, (Object) it.creditAfter)) {
                                                if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.userNote, (Object) it.userNote)) {
                                                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.createdAt, (Object) it.createdAt)) {
                                                        if (kotlin.jvm.internal.Intrinsics.areEqual((Object) this.status, (Object) it.status)) {
                                                            return true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // Builds the hash by the usual 31 fold: start from id, then for each string field in
        // declaration order multiply by 31 and add its hashCode, or 0 when null.
        int result2 = this.id * 31;
        String str = this.name;
        int i = 0;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        // result2 is reused for each field's string hash after the id step; with id 1 and name "a"
        // (hash 97) the value here is (31 + 97) * 31 = 3968.
        int result3 = (result2 + result) * 31;
        String str2 = this.cust;
        if (str2 != null) {
            result2 = str2.hashCode();
        } else {
            result2 = 0;
        }
        result3 = (result3 + result2) * 31;
        str2 = this.valueBasic;
        if (str2 != null) {
            result2 = str2.hashCode();
        } else {
            result2 = 0;
        }
        result3 = (result3 + result2) * 31;
        str2 = this.valueCost;
        if (str2 != null) {
            result2 = str2.hashCode();
        } else {
            result2 = 0;
        }
        result3 = (result3 + result2) * 31;
        str2 = this.valueComm;
        if (str2 != null) {
            result2 = str2.hashCode();
        } else {
            result2 = 0;
        }

        result3 = (result3 + result2) * 31;
        str2 = this.creditBefore;
        if (str2 != null) {
            result2 = str2.hashCode();
        } else {
            result2 = 0;
        }

        result3 = (result3 + result2) * 31;
        str2 = this.creditAfter;
        if (str2 != null) {
            result2 = str2.hashCode();
        } else {
            result2 = 0;
        }

        result3 = (result3 + result2) * 31;
        str2 = this.userNote;
        if (str2 != null) {
            result2 = str2.hashCode();
        } else {
            result2 = 0;
        }

        result3 = (result3 + result2) * 31;
        str2 = this.createdAt;
        if (str2 != null) {
            result2 = str2.hashCode();
        } else {
            result2 = 0;
        }

        // Arithmetic is plain int, so large values wrap without error; with id 0 and every string
        // null the result is 0.
        result3 = (result3 + result2) * 31;
        str2 = this.status;
        if (str2 != null) {
            i = str2.hashCode();
        }

        // The last field, status, is added without a further multiply, so it contributes its hash
        // directly.
        return result3 + i;
    }

    @Override
    public String toString() {
        // The label service stands for the name field; the other labels are snake_case spellings
        // of the field names.
        return "Payment_model(id=" + this.id + ", service=" + this.name + ", cust=" + this.cust +
                ", value_basic=" + this.valueBasic + ", value_cost=" + this.valueCost + ", value_comm=" +
                this.valueComm + ", credit_before=" + this.creditBefore + ", credit_after=" + this.creditAfter
                + ", user_note=" + this.userNote + ", created_at=" + this.createdAt + ", status=" + this.status + ")";
    }
}
