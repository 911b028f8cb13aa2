package com.github.pelriren.fsaf;

public final class R {
}
