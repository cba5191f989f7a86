/*
 * Value holder for a wallet entry with id, name, an int cost value and a user info string,
 * compared and hashed over all four fields.
 */
package app.model;

public final class Wallet {


    public String userInfo;
    public int id;
    public String name;
    public int userCostValue;


    /**
     * wlt is stored as userCostValue and login as userInfo.
     */
    public Wallet(int id, String name, int wlt, String login) {
        this.id = id;
        this.name = name;
        this.userInfo = login;
        this.userCostValue = wlt;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Wallet) {
                Wallet it = (Wallet) other;
                // Both int fields compare with ==, and the strings compare null-safely.
                if (this.id == it.id && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.name, (Object) it.name) && this.userCostValue == it.userCostValue && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.userInfo, (Object) it.userInfo)) {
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
        int result2 = this.id * 31;
        String str = this.name;
        int i = 0;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        // For id 1, a null name, userCostValue 5 and a null userInfo: ((31 + 0) * 31 + 5) * 31 =
        // 29946, then 0 is added.
        int i2 = (((result2 + result) * 31) + this.userCostValue) * 31;
        String str2 = this.userInfo;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return i2 + i;
    }

    @Override
    public String toString() {
        return "Wallet(id=" + this.id + ", name=" + this.name + ", user_cost_value=" + this.userCostValue + ", user_info=" + this.userInfo + ")";
    }
}
