package DorlaDor;

class DefaultKeyParams extends PgpPacket {
    public DefaultKeyParams() {
        // lengthFormat is assigned after initHeader, so 3 replaces any format initHeader sets.
        initHeader(30, 4, false);
        lengthFormat = 3;
    }
}
