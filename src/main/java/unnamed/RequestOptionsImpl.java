/*
 * Every override delegates to a60 and casts the result to RequestOptionsImpl. A call therefore
 * throws ClassCastException if the parent returns any other type. Chained builder calls stay on
 * this class at runtime, even where the declared return type is w50.
 */
package unnamed;

/** Request options whose builder methods hand back this type. */
public final class RequestOptionsImpl extends a60 implements Cloneable {
    @Override
    public RequestOptionsImpl b(w50<?> other) {
        // b is the only override declared to return RequestOptionsImpl. The others are declared as
        // w50, but they pass through the same cast.
        return (RequestOptionsImpl) super.b(other);
    }

    @Override
    public Object clone() {
        // clone returns the result of the parent's g_3, cast to this type, rather than using
        // Object.clone.
        return (RequestOptionsImpl) super.g_3();
    }

    @Override
    public w50 f() {
        return (RequestOptionsImpl) super.f();
    }

    @Override
    public w50 g_3() {
        return (RequestOptionsImpl) super.g_3();
    }

    @Override
    public w50 i(Class cls) {
        return (RequestOptionsImpl) super.i(cls);
    }
    @Override
    public w50 j(zz diskCacheStrategy) {
        return (RequestOptionsImpl) super.j(diskCacheStrategy);
    }

    @Override
    public w50 k(g30 value) {
        return (RequestOptionsImpl) super.k(value);
    }
    @Override
    public w50 m(int i) {
        return (RequestOptionsImpl) super.m(i);
    }
    @Override
    public w50 n() {
        return (RequestOptionsImpl) super.n();
    }
    @Override
    public w50 p() {
        // Unlike the other overrides, p sets the inherited x flag itself and returns this same
        // instance without calling the parent.
        this.x = true;
        return this;
    }

    @Override
    public w50 q() {
        return (RequestOptionsImpl) super.q();
    }

    @Override
    public w50 r() {
        return (RequestOptionsImpl) super.r();
    }

    @Override
    public w50 s() {
        return (RequestOptionsImpl) super.s();
    }

    @Override
    public w50 u(int i, int j) {
        return (RequestOptionsImpl) super.u(i, j);
    }

    @Override
    public w50 v(int i) {
        return (RequestOptionsImpl) super.v(i);
    }

    @Override
    public w50 w(xx priority) {
        return (RequestOptionsImpl) super.w(priority);
    }

    @Override
    public w50 y(ry option, Object obj) {
        return (RequestOptionsImpl) super.y(option, obj);
    }

    @Override
    public w50 z(qy key) {
        return (RequestOptionsImpl) super.z(key);
    }
    @Override
    public w50 A(boolean flag) {
        return (RequestOptionsImpl) super.A(flag);
    }

    @Override
    public w50 B(wy transformation) {
        // B forwards to the inherited C with true as the second argument, rather than to super.B.
        return (RequestOptionsImpl) C(transformation, true);
    }
    @Override
    public w50 c() {
        return (RequestOptionsImpl) super.c();
    }

    @Override
    public w50 d() {
        return (RequestOptionsImpl) super.d();
    }
    @Override
    public w50 e() {
        return (RequestOptionsImpl) super.e();
    }
    @Override
    public w50 F(boolean flag) {
        return (RequestOptionsImpl) super.F(flag);
    }

}
