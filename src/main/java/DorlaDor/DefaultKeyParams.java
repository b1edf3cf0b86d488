package DorlaDor;

class DefaultKeyParams extends KeyParameters {
    public DefaultKeyParams() {
        // mode is assigned after configure, so 3 replaces any mode configure sets.
        configure(30, 4, false);
        mode = 3;
    }
}
