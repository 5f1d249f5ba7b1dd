package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class ModuleSelector implements DynamiteModule.b {
    @Override
    public final DynamiteModule.b.b_2 a(Context context, String moduleId, DynamiteModule.b.a versions) {
        DynamiteModule.b.b_2 result = new DynamiteModule.b.b_2();
        result.a = versions.a(context, moduleId);
        if (result.a != 0) {
            result.c = -1;
        } else {
            result.b = versions.b(context, moduleId, true);
            if (result.b != 0) {
                result.c = 1;
            }

        }
        return result;
    }
}
